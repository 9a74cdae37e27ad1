package app.wallet3

import app.payment2.RatingManager
import kh.b_2

class FeedbackService(private val feedbackRepository: RatingManager) {

    fun getFeedbackStatus(): b_2 = feedbackRepository.checkRatingEligibility()

    fun getFeedbackSummary(): b_2 = feedbackRepository.skipRating()

    /**
     * Rating and text go on as given, with no range check here.
     */
    fun submitFeedback(rating: Int, feedback: String): b_2 =
        feedbackRepository.submitRating(rating, feedback)
}
