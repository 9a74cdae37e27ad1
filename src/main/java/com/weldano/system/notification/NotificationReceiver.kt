/*
 * Starts AppActivity when a push-open broadcast arrives, unless a pass code is set, in which case
 * every broadcast is ignored.
 */
package com.weldano.system.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.weldano.ui.app.AppActivity
import app.wallet2.WalletSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class NotificationReceiver : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (get<app.auth.AuthRepository>().hasPassCode()) return

        when (intent?.action) {
            "com.weldano.WELDANO_PUSH_OPEN" -> {
                // open app on click
                val openAppIntent = Intent(context, AppActivity::class.java).apply {
                    // NEW_TASK lets a receiver's non-activity context start an activity, and
                    // CLEAR_TOP reuses a running AppActivity by clearing activities above it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                context?.startActivity(openAppIntent)
            }
        }
    }

    companion object
}
