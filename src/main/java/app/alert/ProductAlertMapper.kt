package app.alert

import alert.UiMessage
import app.ui.LocalizedResources
import app.ui.getTransactionAlertKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import exchange.ConverterModels
import transaction.TransactionType

/**
 * This follows the same rules as FirebaseAlertMapper, but takes the crypto from
 * ConverterModels.State and ignores the code field when deciding.
 */
class ProductAlertMapper(
    private val remoteConfig: FirebaseRemoteConfig,
    private val transactionType: TransactionType,
    private val resourceManager: LocalizedResources
) : (Pair<ConverterModels.State, Triple<String, String, String>>) -> UiMessage {
    override fun invoke(alert: Pair<ConverterModels.State, Triple<String, String, String>>): UiMessage {
        val (state, titleMessage) = alert
        val (title, message, _) = titleMessage
        // A dialog is built only if the title or message has text. Otherwise the remote-config
        // snackbar is the fallback.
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
