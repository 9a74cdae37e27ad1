package app.payment2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.api2.ApiService
import app.api2.ResultFactory
import app.exchange.ApiResponse
import app.ui.getDeviceName
import com.weldano.models.entity.usercheck.User
import kh.b_2
import kh.q_2
import kh.u_2
import kn.a_2

class RatingManager(
    private val context: Context,
    private val api: ApiService,
    private val schedulers: ResultFactory
) {
    /**
     * Sentinel for "no stored rating"; skipRating saves it, so sendPendingFeedback has nothing to
     * send.
     */
    private val unsetRating = Int.MIN_VALUE
    private var subscription: oh.b_2? = null
    

    /**
     * Sends feedback left from an earlier run. unsetRating and subscription are declared above, so
     * they are initialized before this runs.
     */
    init {
        sendPendingFeedback()
    }

    private val feedbackPreferences: SharedPreferences
        get() = context.getSharedPreferences("feedback_preferences", Context.MODE_PRIVATE)

    /**
     * Once any rating is saved, including a skip, this stays false.
     */
    private fun shouldShowRating() = !wasRatingSet()

    private fun wasRatingSet() = feedbackPreferences.getBoolean("rating_was_set", false)

    /**
     * Check rating eligibility.
     * completes if rating check succeed, or triggers an error otherwise.
     */
    fun checkRatingEligibility(): b_2 =
        q_2.v { shouldShowRating() }
            .s {
                when (it) {
                    true -> b_2.f()
                    else -> b_2.m(IllegalAccessError("RateApp flow was opened or time is not complete"))
                }
            }
            .u(schedulers.loading())
            .o(schedulers.success())

    /**
     * Skips rating.
     */
    fun skipRating(): b_2 = submitRating(unsetRating, "")

    /**
     * Save rating for further usage.
     * Completes if the rating is above 3, or triggers [RatingException] otherwise.
     *
     * @param rating the value of rating
     * @param feedback optional feedback
     */
    fun submitRating(rating: Int, feedback: String): b_2 = b_2.n {
        saveRating(rating, feedback)
    }
        .j { sendPendingFeedback() }
        .c(
            when {
                // The rating is already saved before this; 3 or below, and a skip, still end with
                // RatingException.
                rating <= 3 -> b_2.m(RatingException(3))
                else -> b_2.f()
            }
        )
        .u(schedulers.loading())
        .o(schedulers.success())

    private fun saveRating(rating: Int, feedback: String) {
        a_2.a("Save rating = $rating")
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
        // While subscription is set, further calls return without starting another send.
        if (subscription != null || rating == unsetRating) return
        // Empty feedback is saved as null, so a rating without text is never sent and stays
        // stored.
        val feedback = feedbackPreferences.getString("feedback_value", null) ?: return

        // skipRating stores the sentinel and drops the feedback, so later calls return early
        // instead of sending it again.
        subscription = api
            .getUserData()
            .y(UserExtractor)
            .r(ReferralMessageBuilder(feedback))
            .s { api.sendSlackNotification(mapOf("text" to it)) }
            .c(b_2.h { skipRating() })
            .u(schedulers.loading())
            .i { subscription = null }
            .s({ a_2.a("Feedback send complete") }, ErrorLogger)
    }

    object UserExtractor : Function1<ApiResponse<User>, User?> {
        override fun invoke(response: ApiResponse<User>): User? = response.data
    }

    class ReferralMessageBuilder(private val feedback: String) : Function1<User?, u_2<String>> {
        override fun invoke(user: User?): u_2<String> = q_2.v {
            String.format(
                "Referral code: %s\n%s\nDevice %s / Android %s / Acmewallet %s (%d)",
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
            a_2.b(e)
        }
    }

    /**
     * positiveRating is only used to build the message, e.g. "Rating must be great 3".
     */
    class RatingException(private val positiveRating: Int, override val message: String? = "Rating must be great $positiveRating") : Throwable()
}
