// Stand-in for the Sumsub IdensicMobileSDK's launcher and builder (SNSMobileSDK; not served by any registry here), under the
// name and call forms its callers use; written from those callers. No identity check is run: the SDK reports its states to
// the app's handlers and ends as the setting "sumsub.outcome" says (completed, rejected or cancelled; default completed).
// A submitted check is reviewed at once: the review reaches the app's backend as the provider's would (POST to its review
// hook, ext/<provider host>/review, with the applicant's access token: completed is GREEN, rejected RED for a forged
// document); a cancelled check sends nothing. The app then reads the verification status from its own backend.
package mc

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.content.Context
import android.graphics.drawable.Drawable
import app.model.SupportItem
import com.sumsub.sns.core.data.listener.TokenExpirationHandler
import com.sumsub.sns.core.data.model.SNSCompletionResult
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.SNSSDKState

class SdkBuilder private constructor(
    private val accessToken: String,
    private val tokenExpirationHandler: TokenExpirationHandler?,
    private val onError: ((SNSException) -> Unit)?,
    private val onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)?,
    private val onEvent: ((SNSCompletionResult, SNSSDKState) -> Unit)?,
    val baseUrl: String,
    val isDebug: Boolean,
    private val supportItems: List<SupportItem>?,
    private val iconProvider: IconProvider?
) {

    /** Gives the icon drawn for a support item's icon name, or null for none. */
    fun interface IconProvider {
        fun getIcon(context: Context, name: String): Drawable?
    }

    /** The support items given to the builder, or null when none were. */
    fun getSupportItems(): List<SupportItem>? = supportItems

    fun getIconProvider(): IconProvider? = iconProvider

    /** Whether the support screen has drawn its items since the check was launched. */
    var supportItemsRendered: Boolean = false
        private set

    fun onItemsRendered() {
        supportItemsRendered = true
    }

    /** Told of errors the SDK meets while it runs. */
    fun interface ErrorListener {
        fun onException(exception: SNSException)
    }

    var state: SNSSDKState = SNSSDKState.Initial
        private set

    /** Starts the check: the states and the end are reported on the main thread. */
    fun launch() {
        instance = this
        listener = onError?.let { ErrorListener(it) }
        config.SdkConfig.iconProvider = iconProvider
        Handler(Looper.getMainLooper()).post { run() }
    }

    private fun run() {
        val token = accessToken.ifBlank { tokenExpirationHandler?.onTokenExpired().orEmpty() }
        if (token.isBlank()) {
            onError?.invoke(SNSException.Unknown(IllegalStateException("No access token")))
            moveTo(SNSSDKState.Failed.Unauthorized)
            onEvent?.invoke(SNSCompletionResult.AbnormalTermination(), state)
            return
        }
        moveTo(SNSSDKState.Ready)
        when (System.getProperty(OUTCOME_SETTING, "completed")) {
            "rejected" -> {
                moveTo(SNSSDKState.Pending)
                review(token, "RED", "FORGERY") {
                    moveTo(SNSSDKState.FinallyRejected)
                    onEvent?.invoke(SNSCompletionResult.SuccessTermination, state)
                }
            }
            "cancelled" -> {
                moveTo(SNSSDKState.Incomplete)
                onEvent?.invoke(SNSCompletionResult.AbnormalTermination(), state)
            }
            else -> {
                moveTo(SNSSDKState.Pending)
                review(token, "GREEN", "") {
                    moveTo(SNSSDKState.Approved)
                    onEvent?.invoke(SNSCompletionResult.SuccessTermination, state)
                }
            }
        }
    }

    /** Sends the provider's review of the applicant [token] names to the app's backend, then goes on with [then] on the main thread. */
    private fun review(token: String, answer: String, reasons: String, then: () -> Unit) {
        val hook = app.server.ServerAddress.external(baseUrl) + "/review"
        val body = "{\"token\":\"$token\",\"answer\":\"$answer\",\"reasons\":\"$reasons\"}"
        Thread {
            val connection = java.net.URL(hook).openConnection() as java.net.HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            check(connection.responseCode == 200) { "review not taken: ${connection.responseCode}" }
            connection.disconnect()
            Handler(Looper.getMainLooper()).post(then)
        }.start()
    }

    /** Tells the state handler as the SDK does: the new state first, then the one before. */
    private fun moveTo(newState: SNSSDKState) {
        val old = state
        state = newState
        onStateChanged?.invoke(newState, old)
    }

    class Builder(private val activity: Activity) {
        private var accessToken = ""
        private var tokenExpirationHandler: TokenExpirationHandler? = null
        private var onError: ((SNSException) -> Unit)? = null
        private var onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)? = null
        private var onEvent: ((SNSCompletionResult, SNSSDKState) -> Unit)? = null
        private var baseUrl = ""
        private var isDebug = false
        private var supportItems: List<SupportItem>? = null
        private var iconProvider: IconProvider? = null

        fun configure(accessToken: String, sdkTheme: TokenExpirationHandler): Builder = apply {
            this.accessToken = accessToken
            this.tokenExpirationHandler = sdkTheme
        }

        fun withHandlers(
            onError: ((SNSException) -> Unit)?,
            onStateChanged: ((SNSSDKState, SNSSDKState) -> Unit)?,
            onEvent: ((SNSCompletionResult, SNSSDKState) -> Unit)?
        ): Builder = apply {
            this.onError = onError
            this.onStateChanged = onStateChanged
            this.onEvent = onEvent
        }

        fun baseUrl(url: String): Builder = apply { baseUrl = url }

        fun withDebug(isDebug: Boolean): Builder = apply { this.isDebug = isDebug }

        fun withSupportItems(items: List<SupportItem>): Builder = apply { supportItems = items }

        fun withIconProvider(provider: IconProvider): Builder = apply { iconProvider = provider }

        fun build(): SdkBuilder =
            SdkBuilder(accessToken, tokenExpirationHandler, onError, onStateChanged, onEvent, baseUrl, isDebug, supportItems, iconProvider)
    }

    companion object {
        const val OUTCOME_SETTING = "sumsub.outcome"

        /** The SDK launched last. */
        lateinit var instance: SdkBuilder
            private set

        /** The error listener of the SDK launched last. */
        var listener: ErrorListener? = null
            private set
    }
}
