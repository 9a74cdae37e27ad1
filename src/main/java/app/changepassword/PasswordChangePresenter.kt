/*
 * Checks a new password as the user types and submits a verification code through a
 * ChangePasswordController built for each request, reporting progress to the view and events to an
 * analytics dispatcher. Each strength check pushes four view commands, and submission wraps an Rx
 * call with loading on and off and sends errors to an alert bus. The optional source and
 * paymentsEnabled fields choose which analytics events fire, so they must be set before the first
 * view attaches for the screen-opened event to use them. openNextScreen picks the exit route.
 */
package app.changepassword

import com.github.terrakok.cicerone.Router

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.exchange.AuthStep
import app.manager.AuthInteractor
import app.manager.MessengerManager
import app.mainflow.SelectedTab
import app.phone.ChangePasswordController
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.verify.VerifyResponse
import app.wallet.tabs.OverviewTab
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.code.ChangePasswordSource
import com.weldano.ui.verify.code.VerifyData
import logging.Logger2
import moxy.InjectViewState

@InjectViewState
class PasswordChangePresenter(
    private val router: Router,
    private val messageBus: UiMessageBus,
    private val errorHandler: LoginPresenter,
    private val authInteractor: AuthInteractor,
    private val resourceManager: LocalizedResources,
    private val analyticsDispatcher: AnalyticsDispatcher,
    private val messengerManager: MessengerManager
) : BasePresenter<PasswordChangeView>() {

    private var source: AuthStep? = null
    private var paymentsEnabled: Boolean? = null

    /**
     * Success is ignored and any error goes only to Logger2.d, so a failed messenger open is
     * silent to the user.
     */
    fun showMessenger() {
        addLifecycleDisposable(
            messengerManager
                .showMessengerRx()
                .subscribe({ }, Logger2::d)
        )
    }

    /**
     * Length must exceed six, so seven characters is the minimum, and whitespace or punctuation
     * both count as special. For example, "abcdef1" passes length and digit but not special, so
     * saving stays disabled, while "abcde1!" passes all three.
     */
    fun checkPasswordStrength(password: String) {
        val lengthCheck = password.length > 6
        val digitCheck = password.any { it.isDigit() }
        val specialCharCheck = password.any { !it.isLetterOrDigit() }
        viewState.setLengthRequirement(lengthCheck)
        viewState.setDigitRequirement(digitCheck)
        viewState.setSpecialCharRequirement(specialCharCheck)
        viewState.setFormValid(lengthCheck && digitCheck && specialCharCheck)
    }

    fun changePassword(smsCode: String, data: VerifyData?) {
        // A blank code returns before any logging, loading or network call.
        if (smsCode.isBlank()) return

        logChangePasswordClicked()
        // Without caller data, an empty VerifyResponse tagged ChangePasswordSource is used, and a
        // fresh controller is built for every submission.
        val verifyData = data ?: VerifyData(
            VerifyResponse(),
            ChangePasswordSource
        )
        val controller = ChangePasswordController(router, authInteractor, resourceManager, verifyData, VerifyType.SET_PASSWORD)
        // doOnSubscribe and doFinally pair the spinner with the subscription, so loading is
        // cleared after success, error or disposal alike.
        addLifecycleDisposable(
            controller
                .submitCode(smsCode)
                .doOnSubscribe { viewState.setLoading(true) }
                .doFinally { viewState.setLoading(false) }
                .subscribe({ verifyResponse ->
                    logCodeConfirmed()
                    controller.onSuccess(verifyResponse.key, verifyResponse.next)
                }, {
                    logCodeFailuer()
                    // errorHandler turns the throwable into title, message and details, which are
                    // posted to the bus as an alert instead of being shown by the view.
                    errorHandler.proceed(it) { title, message, details ->
                        messageBus.post(UiMessage.AlertMessage(title, message, details))
                    }
                })
        )
    }

    fun openNextScreen(tab: OverviewTab?) {
        // A null tab takes the else branch, so only PORTFOLIO skips clearing user data. If removal
        // fails, the user goes to limits info instead of the account tab.
        if (tab == OverviewTab.PORTFOLIO) {
            router.navigateTo(AppRouter.openTab(SelectedTab.PortfolioTab))
        } else {
            addLifecycleDisposable(
                authInteractor
                    .removeUserData()
                    .doOnSubscribe { viewState.setLoading(true) }
                    .doFinally { viewState.setLoading(false) }
                    .subscribe({ router.navigateTo(AppRouter.openTab(SelectedTab.AccountTab)) }) {
                        router.navigateTo(AppRouter.openLimitsInfo())
                    }
            )
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        logScreenOpened()

        // Saving starts disabled until a strength check reports all three requirements met.
        viewState.setFormValid(false)
    }

    fun setSource(source: AuthStep?) {
        this.source = source
    }

    fun setPaymentsEnabled(paymentsEnabled: Boolean?) {
        this.paymentsEnabled = paymentsEnabled
    }

    /**
     * Pattern shared by the four log helpers: with paymentsEnabled unset, the event depends on
     * source and other steps log nothing. Once it is set, only true logs and false logs nothing.
     */
    private fun logChangePasswordClicked() {
        if (paymentsEnabled == null) {
            source?.apply {
                when (this) {
                    AuthStep.CHANGE_PASSWORD_FORGOT_SET_PASSWORD -> analyticsDispatcher.onBankLinked()
                    AuthStep.SIGNIN_PASSWORD_FORGOT_SET_PASSWORD -> analyticsDispatcher.onReportSent()
                    else -> {}
                }
            }
        } else paymentsEnabled?.let { enabled ->
            if (enabled) analyticsDispatcher.onTimeout()
        }
    }

    private fun logScreenOpened() {
        if (paymentsEnabled == null) {
            source?.apply {
                when (this) {
                    AuthStep.CHANGE_PASSWORD_FORGOT_SET_PASSWORD -> analyticsDispatcher.onHistoryOpened()
                    AuthStep.SIGNIN_PASSWORD_FORGOT_SET_PASSWORD -> analyticsDispatcher.onAccountVerified()
                    else -> {}
                }
            }
        } else paymentsEnabled?.let { enabled ->
            if (enabled) analyticsDispatcher.onLimitReached()
        }
    }

    private fun logCodeFailuer() {
        if (paymentsEnabled == null) {
            source?.apply {
                when (this) {
                    AuthStep.CHANGE_PASSWORD_FORGOT_SET_PASSWORD -> analyticsDispatcher.onRewardClaimed()
                    AuthStep.SIGNIN_PASSWORD_FORGOT_SET_PASSWORD -> analyticsDispatcher.onPaymentMethodSelected()
                    else -> {}
                }
            }
        } else paymentsEnabled?.let { enabled ->
            if (enabled) analyticsDispatcher.onCookieSet()
        }
    }

    private fun logCodeConfirmed() {
        if (paymentsEnabled == null) {
            // Unlike the other helpers, only the change-password-forgot step logs here, and the
            // sign-in step stays silent.
            if (when (source) {
                    AuthStep.CHANGE_PASSWORD_FORGOT_SET_PASSWORD -> true
                    else -> false
                }) analyticsDispatcher.onStatusCheck()
        } else paymentsEnabled?.let { enabled ->
            if (enabled) analyticsDispatcher.onNotificationsOpened()
        }
    }

    /** Moxy looks the view state up by name: PasswordChangePresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : PasswordViewFactory()
}
