/*
 * Forwards connectivity-change broadcasts to a single registered listener. Other actions are
 * ignored, and broadcasts that arrive before setListener is called are dropped.
 */
package connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import logging.Logger2

class NetworkConnectionReceiver : BroadcastReceiver() {

	private var listener: Listener? = null

	init {
		Logger2.log("NetworkConnectionReceiver create")
	}

	/**
	 * Each call replaces the previous listener, so only one is held.
	 */
	fun setListener(listener: Listener) {
		this.listener = listener
	}

	override fun onReceive(context: Context, intent: Intent) {
		if (intent.action == CONNECTIVITY_ACTION) {
			listener?.onConnectivityChanged()
		}
	}

	interface Listener {
		fun onConnectivityChanged()
	}
}
