/*
 * Reacts to broadcasts that a notification channel or the whole app was blocked or unblocked, and
 * updates the push registration to match. Each broadcast resolves its dependencies from Koin. It
 * then calls registerDevice with enabled set to the opposite of the blocked flag, the device's
 * ANDROID_ID and the stored token. The result is only logged.
 */
package app.push

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.wallet2.TokenStore
import app.wallet3.NotificationRegistrationUseCase
import responses.PushSettingsResponse
import logging.Logger2
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class BlockStateReceiver : BroadcastReceiver(), KoinComponent {

    private lateinit var settingsRepository: NotificationRegistrationUseCase
    private lateinit var tokenStore: TokenStore
    private val disposables = CompositeDisposable()

    override fun onReceive(context: Context?, intent: Intent?) {
        settingsRepository = get()
        tokenStore = get()
        // Both accepted actions assign this, and any other action returns before it is read.
        val isBlockedUpdated: Boolean

        when (intent?.action) {
            // A missing EXTRA_BLOCKED_STATE counts as unblocked, so the device is registered as
            // enabled.
            NotificationManager.ACTION_NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED -> {
                isBlockedUpdated = intent.getBooleanExtra(NotificationManager.EXTRA_BLOCKED_STATE, false)
            }
            NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED -> {
                isBlockedUpdated = intent.getBooleanExtra(NotificationManager.EXTRA_BLOCKED_STATE, false)
            }
            else -> return
        }

        // Checked only after the action, so broadcasts with other actions return before this null
        // check.
        context ?: return

        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // When no token is stored, an empty string is sent in its place.
        val token = tokenStore.token ?: ""

        settingsRepository.registerDevice(!isBlockedUpdated, androidId, token)
            .subscribe(SuccessLogger, ErrorLogger)
    }

    /**
     * Logs the whole response at debug level; failures go to ErrorLogger instead.
     */
    private object SuccessLogger : (PushSettingsResponse) -> Unit {
        override fun invoke(p1: PushSettingsResponse) {
            Logger2.debug(p1.toString())
        }
    }

    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger2.error(p1)
        }
    }
}
