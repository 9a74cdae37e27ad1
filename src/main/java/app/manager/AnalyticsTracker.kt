/*
 * Shares one Tracker across all instances via the companion and sends event paths to it. logEvent
 * does nothing until startTracking has created the tracker with an id chosen from
 * PaymentFormState.
 */
package app.manager

import android.content.Context
import app.wallet2.PaymentFormState
import java.util.Calendar
import java.util.concurrent.TimeUnit
import logging.Logger2
import xb.Tracker
import xb.TrackerBuilder

class AnalyticsTracker(
    private val context: Context,
    private val userHolder: PaymentFormState
) {

    companion object {
        private var tracker: Tracker? = null
    }

    // True when the saved timestamp is older than the offset and a non-blank id is stored.
    private fun needsRefresh() =
        Calendar.getInstance().timeInMillis - TimeUnit.DAYS.toMillis(1) > (userHolder.cardId
            ?: 0L) && userHolder.getCardLast4().let { it != null && !it.isBlank() }

    fun logEvent(path: String) {
        val tracker = tracker ?: return
        tracker.trackPath(path)
        Logger2.log("New Event path: $path")
    }

    fun startTracking(cardId: String?) {
        // When no refresh is due, the passed id is stored with the current time. Otherwise the
        // stored last-4 value becomes the id and nothing is written.
        val id = if (needsRefresh().not()) {
            userHolder.cardToken = cardId
            userHolder.cardId = Calendar.getInstance().timeInMillis

            cardId.orEmpty()
        } else {
            userHolder.getCardLast4().orEmpty()
        }

        if (tracker == null) {
            tracker = TrackerBuilder().apply {
                start(
                    "www.weldano.io",
                    id,
                    false,
                    context
                )
            }
        } else if (cardId == id) {
            tracker?.updateUserId(cardId)
        }
    }
}
