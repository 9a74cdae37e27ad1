package app.ui

import app.transaction.TransactionType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldano.models.entity.Currency

private const val UPDATE_REQUIRED_KEY = "update_required"
private const val STORE_URL_KEY = "store_url"

/** Remote config says this version of the app may no longer be used. */
fun FirebaseRemoteConfig.isUpdateRequired(): Boolean = getBoolean(UPDATE_REQUIRED_KEY)

/** Where the app's store page is, for the update screen. */
fun FirebaseRemoteConfig.getStoreUrl(): String = getString(STORE_URL_KEY)

/**
 * The key of the text to show after an operation of [type] with [crypto], as remote config names
 * it under "alert_<type>_<crypto code>"; null when remote config names none.
 */
fun getTransactionAlertKey(remoteConfig: FirebaseRemoteConfig, type: TransactionType, crypto: Currency.Crypto): String? =
    remoteConfig.getString("alert_${type.value}_${crypto.code.lowercase()}").takeIf { it.isNotBlank() }
