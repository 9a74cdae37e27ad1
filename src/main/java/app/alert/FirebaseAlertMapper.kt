/*
 * Chooses the alert shown after a converter action. Caller-supplied text becomes a dialog;
 * otherwise a remote-config alert for the transaction type and crypto becomes a snackbar.
 */
package app.alert

import alert.UiMessage
import app.ui.LocalizedResources
import app.ui.getTransactionAlertKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import exchange.Converter
import app.transaction.TransactionType

class FirebaseAlertMapper(
    private val remoteConfig: FirebaseRemoteConfig,
    private val transactionType: TransactionType,
    private val resourceManager: LocalizedResources
) : (Pair<Converter.State, Triple<String, String, String>>) -> UiMessage {
    override fun invoke(alert: Pair<Converter.State, Triple<String, String, String>>): UiMessage {
        val (state, titleMessage) = alert
        val (title, message, code) = titleMessage
        // isBlank treats whitespace as empty, so ("", " ", "E1") goes to the lookup while ("Oops",
        // "", "") becomes a dialog.
        return if (title.isBlank() && message.isBlank()) {
            try {
                val key = getTransactionAlertKey(remoteConfig, transactionType, state.crypto)
                key?.let { resourceManager.getLocalizedString(it) }
                    ?.let { return UiMessage.SnackbarMessage(it) }
                UiMessage.EmptyMessage
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                UiMessage.EmptyMessage
            }
        } else {
            UiMessage.MessageDialog(titleMessage.first, titleMessage.second, titleMessage.third)
        }
    }
}
