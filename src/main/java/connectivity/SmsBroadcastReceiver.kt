/*
 * Receives SMS Retriever broadcasts and hands the message text of successful retrievals to a
 * single listener set through setListener. Broadcasts that arrive before a listener is set are
 * lost.
 */
package connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import logging.Logger2

class SmsBroadcastReceiver : BroadcastReceiver() {

	private var listener: Listener? = null

	init {
		Logger2.log("SmsBroadcastReceiver create")
	}

	fun setListener(listener: Listener) {
		this.listener = listener
	}

	override fun onReceive(context: Context, intent: Intent) {
		if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
			val extras = intent.extras!!
			val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status
			// Only a SUCCESS status forwards the message; any other status code is ignored without
			// notifying the listener.
			when (status.statusCode) {
				CommonStatusCodes.SUCCESS -> {
					listener?.onSmsReceived(extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String)
				}
			}
		}
	}

	interface Listener {
		fun onSmsReceived(message: String)
	}
}
