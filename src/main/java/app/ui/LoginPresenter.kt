/*
 * Turns converter actions into (title, message, errorCode) triples for subscribers, and sorts
 * throwables into navigation, logout or a user-facing error. proceed is the central classifier,
 * and accept and reportError both feed it or its callbacks. A 401 is not handled inline: it goes
 * into a relay that the constructor subscribes to, which waits 50 ms and then logs out and opens
 * settings on schedulers.success(). Some API errors navigate away and return without calling the
 * error callback.
 */
package app.ui

import com.github.terrakok.cicerone.Router

import android.text.TextUtils
import app.api2.WeldanoApiException
import app.api2.ResultFactory
import app.auth.AppRouter
import app.base.ConverterAction
import app.exceptions.PlainException
import app.manager.AuthInteractor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.weldano.app.R
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import io.reactivex.ObservableSource
import io.reactivex.Observer
import logging.Logger2
import io.reactivex.functions.Consumer
import ui.userblocked.UserIsBlockedFragment
import com.jakewharton.rxrelay2.PublishRelay

class LoginPresenter(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val schedulers: ResultFactory,
    private val resourceManager: LocalizedResources
) : ErrorHandler, Consumer<ConverterAction>, ObservableSource<Triple<String, String, String>> {

    /**
     * A PublishRelay keeps no past values, so only observers subscribed when a triple is emitted
     * receive it.
     */
    private val resultSubject: PublishRelay<Triple<String, String, String>> = PublishRelay.create()
    private val authExpiredSubject: PublishRelay<Boolean> = PublishRelay.create()

    /**
     * Runs during construction, so 401 handling is already active before any action is accepted.
     */
    init {
        setupDelayedLogout()
    }

    private val settingsErrorTitle: String get() =
        resourceManager.getString(R.string.settings_error_title)

    private val timeoutTitle: String get() =
        resourceManager.getString(R.string.alert_request_timeout_title)

    private val genericErrorText: String get() =
        unknownErrorText

    private val unknownErrorText: String get() =
        resourceManager.getString(R.string.alert_unknown_error_text)

    /**
     * Shared by the delayed 401 path and the "Key is invalid" branch, so both clear the session
     * the same way.
     */
    private fun logoutAndNavigate() {
        authInteractor.logoutUser()
        router.navigateTo(AppRouter.openSettings())
    }

    /**
     * The title is always the settings error title, a null message falls back to the unknown-error
     * text, and the error code is empty.
     */
    private fun reportError(callback: ((String, String, String) -> Unit)?, e: Throwable) {
        callback?.invoke(settingsErrorTitle, e.message ?: unknownErrorText, "")

        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * The 50 ms delay and the switch to schedulers.success() mean logout and navigation run later,
     * after proceed has returned, not on the caller's thread.
     */
    private fun setupDelayedLogout() {
        authExpiredSubject.delay(50, TimeUnit.MILLISECONDS)
            .observeOn(schedulers.success())
            .subscribe(
                { logoutAndNavigate() },
                { Logger2.logError(it) }
            )
    }

    override fun subscribe(observer: Observer<in Triple<String, String, String>>) {
        resultSubject.subscribe(observer)
    }

    /**
     * Reset emits a triple of empty strings to clear the shown error; null and every other action
     * type are ignored.
     */
    override fun accept(t: ConverterAction?) {
        if (t == null) return

        if (t is ConverterAction.Reset) {
            resultSubject.accept(Triple("", "", ""))
        } else if (t is ConverterAction.Error) {
            proceed(t.throwable) { title, message, errorCode ->
                resultSubject.accept(
                    Triple(
                        title,
                        message,
                        errorCode
                    )
                )
            }
        }
    }

    override fun proceed(
        e: Throwable,
        errorCallback: ((String, String, String) -> Unit)?
    ) {

        // Every throwable is logged and recorded before it is classified, including ones that only
        // navigate.
        Logger2.log(e)
        FirebaseCrashlytics.getInstance().recordException(e)

        when (e) {

            is WeldanoApiException -> {
                when (e.status) {
                    // No callback runs on a 401, so subscribers see no error triple for it.
                    401 -> authExpiredSubject.accept(true)
                    426 -> {
                        router.navigateTo(AppRouter.openNewsFeed())
                    }
                    else -> {
                        // Expects e.message to be non-null. Each body key whose value is a List
                        // adds its first entry after a blank line, with backslashes and quotes
                        // removed, e.g. {"phone": ["\"Bad\""]} appends "\n\nBad".
                        val errorText = StringBuilder(e.message!!)
                        val validationErrors = e.body
                        val paramNames = validationErrors?.keys

                        paramNames?.forEach {
                            val entryMessage: Any? = (validationErrors?.get(it) as? List<*>)?.get(0)
                            val entryMessageText = entryMessage.toString()

                            if (!TextUtils.isEmpty(entryMessageText)) {
                                errorText.append("\n")
                                errorText.append("\n")
                                errorText.append(
                                    entryMessageText
                                        .replace("\\", "")
                                        .replace("\"", "")
                                )
                            }
                        }

                        // For code 403009, the block type is chosen by a substring of the message,
                        // and the flow returns after navigation, so no error triple is emitted.
                        if (e.code == 403009) {
                            val type = when {
                                e.message!!.contains("login attempts") -> UserIsBlockedFragment.BlockType.LOGIN_ATTEMPTS
                                e.message!!.contains("duplicate") -> UserIsBlockedFragment.BlockType.DUPLICATE
                                else -> UserIsBlockedFragment.BlockType.BASIC
                            }

                            router.navigateTo(AppRouter.openBlock(type))
                            return
                        }

                        // Phone validation errors skip the invalid key check and the first callback
                        if (e.status != 400 || e.body?.get("phone")?.toString() == "null") {
                            // Only an exact match logs out; the error callback still runs
                            // afterwards.
                            if (e.message == "Key is invalid") {
                                logoutAndNavigate()
                            }
                            errorCallback?.invoke(
                                e.title ?: settingsErrorTitle,
                                if (errorText.isNotEmpty()) errorText.toString() else unknownErrorText,
                                e.errorCode ?: ""
                            )
                        } else {
                            errorCallback?.invoke(
                                e.title ?: settingsErrorTitle,
                                if (errorText.isNotEmpty()) errorText.toString() else unknownErrorText,
                                e.errorCode ?: ""
                            )
                        }
                    }
                }
            }

            is SocketTimeoutException -> {
                // The message uses the same unknown-error text as other generic failures, and the
                // error code is empty.
                errorCallback?.invoke(timeoutTitle, genericErrorText, "")
            }

            // A PlainException that reaches this point matches no branch and produces no callback.
            !is PlainException -> reportError(errorCallback, e)
        }
    }
}
