/*
 * Tracks whether the user has rated the app and sends a stored rating's feedback text as a Slack
 * notification. Ratings live in the feedback_preferences SharedPreferences. submitRating writes
 * them and then tries to send, and construction also tries to send anything left from before.
 * After a send, skipRating overwrites the stored rating with the unset marker, so a feedback text
 * is sent at most once per save.
 */
package app.payment2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.api2.ApiService
import app.api2.ResultFactory
import app.exchange.ApiResponse
import app.ui.getDeviceName
import com.weldano.models.entity.usercheck.User
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import timber.log.Timber

class RatingManager(
    private val context: Context,
    private val api: ApiService,
    private val schedulers: ResultFactory
) {
    /**
     * This is the default and reset value for rating_value; while it is stored,
     * sendPendingFeedback does nothing.
     */
    private val unsetRating = Int.MIN_VALUE
    private var subscription: Disposable? = null
    

    /**
     * This runs after the two properties above are initialised, which sendPendingFeedback reads;
     * moving them below init would break the unset check.
     */
    init {
        sendPendingFeedback()
    }

    /**
     * This is read afresh on each access; there is no backing field, so it is usable from init.
     */
    private val feedbackPreferences: SharedPreferences
        get() = context.getSharedPreferences("feedback_preferences", Context.MODE_PRIVATE)

    private fun shouldShowRating() = !wasRatingSet()

    private fun wasRatingSet() = feedbackPreferences.getBoolean("rating_was_set", false)

    /**
     * Check rating eligibility.
     * completes if rating check succeed, or triggers an error otherwise.
     */
    fun checkRatingEligibility(): Completable =
        Single.fromCallable { shouldShowRating() }
            .flatMapCompletable {
                when (it) {
                    true -> Completable.complete()
                    else -> Completable.error(IllegalAccessError("RateApp flow was opened or time is not complete"))
                }
            }
            .subscribeOn(schedulers.loading())
            .observeOn(schedulers.success())

    /**
     * Skips rating.
     */
    fun skipRating(): Completable = submitRating(unsetRating, "")

    /**
     * Save rating for further usage.
     * Completes if the rating is above 3, or triggers [RatingException] otherwise.
     *
     * @param rating the value of rating
     * @param feedback optional feedback
     */
    fun submitRating(rating: Int, feedback: String): Completable = Completable.fromAction {
        saveRating(rating, feedback)
    }
        .doOnComplete { sendPendingFeedback() }
        .andThen(
            when {
                // Any rating of 3 or less, including the unset marker written by skipRating, ends
                // in RatingException after the save has already been applied.
                rating <= 3 -> Completable.error(RatingException(3))
                else -> Completable.complete()
            }
        )
        .subscribeOn(schedulers.loading())
        .observeOn(schedulers.success())

    private fun saveRating(rating: Int, feedback: String) {
        Timber.d("Save rating = $rating")
        // Empty feedback is stored as null, so submitRating(5, "") saves the rating but gives
        // sendPendingFeedback nothing to send.
        feedbackPreferences
            .edit()
            .putInt("rating_value", rating)
            .putString("feedback_value", if (feedback.isEmpty()) null else feedback)
            .putBoolean("rating_was_set", true)
            .apply()
    }

    // Sends a stored rating feedback once, then resets the stored rating
    private fun sendPendingFeedback() {
        val rating = feedbackPreferences.getInt("rating_value", unsetRating)
        // A non-null subscription means a send is in flight; doFinally clears it, so overlapping
        // calls cannot start a second send.
        if (subscription != null || rating == unsetRating) return
        // Without stored feedback, the method returns early and leaves the stored rating as it is.
        val feedback = feedbackPreferences.getString("feedback_value", null) ?: return

        // The chain fetches user data, builds the message and posts it; only if the post succeeds
        // does skipRating reset the stored rating.
        subscription = api
            .getUserData()
            .map(UserExtractor)
            .flatMap { ReferralMessageBuilder(feedback).invoke(it) }
            .flatMapCompletable { api.sendSlackNotification(mapOf("text" to it)) }
            .andThen(Completable.defer { skipRating() })
            .subscribeOn(schedulers.loading())
            .doFinally { subscription = null }
            .subscribe({ Timber.d("Feedback send complete") }, ErrorLogger)
    }

    object UserExtractor : Function1<ApiResponse<User>, User?> {
        override fun invoke(response: ApiResponse<User>): User? = response.data
    }

    class ReferralMessageBuilder(private val feedback: String) : Function1<User?, SingleSource<String>> {
        override fun invoke(user: User?): SingleSource<String> = Single.fromCallable {
            // When user data is missing, the %s for the referral prints the text null.
            String.format(
                "Referral code: %s\n%s\nDevice %s / Android %s / Acmewallet %s (%s)",
                user?.referral,
                feedback.trim(),
                getDeviceName(),
                Build.VERSION.RELEASE,
                "",
                ""
            )
        }
    }

    object ErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            Timber.e(e)
        }
    }

    /**
     * For example, RatingException(3) carries the message "Rating must be great 3".
     */
    class RatingException(private val positiveRating: Int, override val message: String? = "Rating must be great $positiveRating") : Throwable()
}
