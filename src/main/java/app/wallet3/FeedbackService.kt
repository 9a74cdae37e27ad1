/*
 * Forwards rating eligibility checks, skips and submissions to RatingManager, each returned as a
 * Completable.
 */
package app.wallet3

import app.payment2.RatingManager
import io.reactivex.Completable

class FeedbackService(private val feedbackRepository: RatingManager) {

    fun getFeedbackStatus(): Completable = feedbackRepository.checkRatingEligibility()

    fun getFeedbackSummary(): Completable = feedbackRepository.skipRating()

    fun submitFeedback(rating: Int, feedback: String): Completable =
        feedbackRepository.submitRating(rating, feedback)
}
