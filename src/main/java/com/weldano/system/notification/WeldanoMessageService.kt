/*
 * Receives Firebase Cloud Messaging pushes and token updates. MessagingHelper classifies each
 * message: it displays its own messages itself, messages not from it go to handleOtherMessage, and
 * any other type is dropped. handleOtherMessage posts a system notification, with an optional
 * downloaded image, then broadcasts the body in-process. onNewToken passes each new token to
 * AppsFlyer and MessagingHelper.
 */
package com.weldano.system.notification

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.getContextColor
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.weldano.app.R
import com.weldano.ui.app.AppActivity
import com.squareup.picasso.Picasso
import java.io.IOException
import logging.Logger2
import up.MessageType
import up.MessagingHelper

/**
 * Handle firebase service
 */
class WeldanoMessageService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        when (MessagingHelper.getMessageType(message.data)) {
            MessageType.MESSAGING_SHOULD_DISPLAY -> MessagingHelper.displayMessage(this, message.data)
            MessageType.NOT_FROM_MESSAGING -> handleOtherMessage(message)
            else -> Unit
        }
    }

    private fun handleOtherMessage(message : RemoteMessage) {
        Logger2.log("Data is %s", message.data.toString())
        // Data-only messages have no notification part, so they are only logged and nothing is
        // shown or broadcast.
        message.notification?.let {
            val title = it.title ?: ""
            val body = it.body ?: ""
            // sentTime is in epoch milliseconds, so toInt keeps only its low 32 bits and the id
            // can be negative; two pushes with the same id replace each other.
            val id = message.sentTime.toInt()

            // open app on click
            val openAppIntent = PendingIntent.getActivity(
                this, 0,
                Intent(this, AppActivity::class.java),
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The notification opens AppActivity through openAppIntent, which adds FLAG_IMMUTABLE
            // only from API 23, where that flag exists, and it is removed once tapped.
            val builder = NotificationCompat.Builder(this, "com.weldano.app.messages")
                .setSmallIcon(R.drawable.weldano_push_icon)
                .setContentTitle(title).setColor(getContextColor(this, R.color.text))
                .setContentText(body)
                .setContentIntent(openAppIntent)
                .setAutoCancel(true).setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // show on lock screen
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            it.imageUrl?.let { imageUri ->
                try {
                    // Picasso's get() downloads synchronously and refuses the main thread, which
                    // works here because FCM calls onMessageReceived on a background thread;
                    // bigLargeIcon(null) hides the large icon while expanded.
                    builder.setLargeIcon(Picasso.get().load(imageUri).get())
                        .setStyle(
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(Picasso.get().load(imageUri).get())
                                .bigLargeIcon(null)
                        )
                } catch (e: IOException) {
                    // Only IOException is caught, and a failed image still leaves a text-only
                    // notification.
                    Logger2.log("Image load failed %s", e.toString())
                }
            }
            val notificationManager = NotificationManagerCompat.from(this)
            Logger2.log("Show notification")
            notificationManager.notify(id, builder.build())

            // In-process listeners get the body as CODE_EXTRA; it is null if the notification had
            // no body.
            val intent = Intent("com.weldano.WELDANO_PUSH_WITH_CODE")
            intent.putExtra("CODE_EXTRA", message.notification?.body)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // pass the new token to AppsFlyer for uninstall tracking
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
        MessagingHelper.updateToken(token)
    }
}
