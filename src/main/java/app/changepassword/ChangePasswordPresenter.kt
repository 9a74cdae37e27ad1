/*
 * Runs a password-change screen: it checks password strength locally and pushes each rule's result
 * to the view, starts an email reset that leads to a verify screen, and runs a two-step change in
 * which a confirmation code is submitted before the new password. Each request goes through a
 * ChangePasswordController built for that call. Its subscription is tied to the presenter
 * lifecycle through addLifecycleDisposable, and it turns loading on when subscribed and off when
 * finished.
 */
package app.changepassword

import app.ui.replaceVerifyScreen

import com.github.terrakok.cicerone.Router

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.exchange.AuthStep
import app.manager.AuthInteractor
import app.mainflow.SelectedTab
import app.phone.ChangePasswordController
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.verify.VerifyResponse
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.code.ChangePasswordSource
import com.weldano.ui.verify.code.VerifyData
import logging.Logger2

class ChangePasswordPresenter(
    private val notifier: UiMessageBus,
    private val errorHandler: LoginPresenter,
    private val authInteractor: AuthInteractor,
    private val resourceManager: LocalizedResources,
    private val analytics: AnalyticsDispatcher,
    private val router: Router
) : BasePresenter<ChangePasswordView>() {

    fun openNextScreen() {
        this.router.navigateTo(AppRouter.openTab(SelectedTab.AccountTab))
    }

    /**
     * Submits an empty code under SEND_EMAIL; reset failures are only logged and show nothing to
     * the user.
     */
    fun requestPasswordReset() {
        analytics.onPromoShown()
        val verifyController = ChangePasswordController(router, authInteractor, resourceManager,
            VerifyData(verifyResponse = VerifyResponse(), verifySource = ChangePasswordSource), VerifyType.SEND_EMAIL)
        addLifecycleDisposable(
            verifyController.submitCode("")
                .doOnSubscribe { viewState.setLoading(true) }
                .doFinally { viewState.setLoading(false) }
                .subscribe({
                    // Replaces the current screen, keyed by the response's next value, and passes
                    // the masked destination and the forgot-password step.
                    replaceVerifyScreen(router, it.next.toString(), VerifyData(verifyResponse = it,
                        verifySource = ChangePasswordSource,
                        destination = it.masked,
                        step = AuthStep.CHANGE_PASSWORD_FORGOT))
                }, ErrorLogger)
        )
    }

    /**
     * Whitespace and punctuation count as special, since they are neither letter nor digit. For
     * example, "abc1234" meets length and digit but not special, so the form stays invalid, while
     * "abc12!x" meets all three.
     */
    fun checkPasswordStrength(password: String) {
        val isLength = password.length >= 7
        val isDigit = password.any { it.isDigit() }
        val isSpecial = password.any { !it.isLetterOrDigit() }
        viewState.setLengthRequirement(isLength)
        viewState.setDigitRequirement(isDigit)
        viewState.setSpecialCharRequirement(isSpecial)
        viewState.setFormValid(isLength && isDigit && isSpecial)
    }

    fun changePassword(
        code: String,
        password: String
    ) {
        // This analytics call fires even when the guard below rejects the input.
        analytics.onAccountDeleted()
        val verifyController = ChangePasswordController(router, authInteractor, resourceManager,
            VerifyData(verifyResponse = VerifyResponse(), verifySource = ChangePasswordSource), null)
        // A blank code or password does nothing: no request, no loading state, no message.
        if (password.isNotBlank() && code.isNotBlank()) {
            // The code is confirmed first; the new password is sent with the confirmed response.
            addLifecycleDisposable(
                verifyController.submitCode(code)
                    .doOnSubscribe { viewState.setLoading(true) }
                    .doFinally { viewState.setLoading(false) }
                    .subscribe({
                        val setPasswordController = ChangePasswordController(
                            router, authInteractor, resourceManager,
                            VerifyData(verifyResponse = it, verifySource = ChangePasswordSource),
                            VerifyType.SET_PASSWORD
                        )

                        // The password request is subscribed inside the code request's success
                        // handler, so it starts only after the code is confirmed, and it is
                        // disposed with the presenter.
                        addLifecycleDisposable(
                            setPasswordController.submitCode(password)
                                .doOnSubscribe { viewState.setLoading(true) }
                                .doFinally { viewState.setLoading(false) }
                                .subscribe({
                                    analytics.onCardDeleted()
                                    // The token goes to the first controller, the one built for
                                    // the code step.
                                    verifyController.onSuccess(it.token)
                                }, {
                                    analytics.onInviteSent()
                                    analytics.onLinkOpened()
                                    // Errors from either step are mapped by the error handler into
                                    // a title, text and details, then posted as an alert.
                                    errorHandler.proceed(it) { title, text, details ->
                                        notifier.post(UiMessage.AlertMessage(title, text, details))
                                    }
                                })
                        )
                    }, {
                        errorHandler.proceed(it) { title, text, details ->
                            notifier.post(UiMessage.AlertMessage(title, text, details))
                        }
                    })
            )
        }
    }

    /**
     * Clears form validity after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        analytics.onScreenClosed()
        viewState.setFormValid(false)
    }

    /**
     * Debug-level logging only, used as the reset flow's error consumer.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(ex: Throwable) {
            Logger2.d(ex)
        }
    }

    /** Moxy looks the view state up by name: ChangePasswordPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : PasswordFormFactory()
}
