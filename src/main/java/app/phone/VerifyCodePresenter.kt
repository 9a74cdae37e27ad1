/*
 * Drives a verification-code screen: it counts down until a new code may be asked for, takes the
 * code from typing or from an SMS, submits it and routes on to the next step. The step, user and
 * destination come from the injected VerifyData and are read once, at construction. currentStep
 * then picks the analytics events, the back target, the request that resends the code and the
 * follow-up step. A typed code reaches submitCode through onCodeChanged once it has the
 * controller's length. A reply without next ends through the controller; otherwise a new
 * VerifyData is built and the next screen opens.
 */
package app.phone

import app.ui.getErrorCode
import app.ui.openVerifyScreen

import com.github.terrakok.cicerone.Router

import android.text.TextUtils
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.api2.WeldanoApiException
import app.api2.ResultFactory
import app.mainflow.SelectedTab
import app.manager.AuthInteractor
import app.manager.MessengerManager
import app.wallet3.AccountService
import app.ui.LocalizedResources
import app.wallet2.PaymentFormState
import app.verify.VerifyResponse
import com.weldano.app.R
import app.exchange.AuthStep
import app.exchange.ApiResponse
import com.weldano.models.entity.VerifyType
import com.weldano.models.entity.usercheck.User
import com.weldano.ui.change.Email
import com.weldano.ui.change.Phone
import com.weldano.ui.verify.code.VerifyData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * verifyController supplies the code length, the target value, the submit call and the success
 * handling. verifyData and verifyType describe the screen being shown.
 */
class VerifyCodePresenter @Inject constructor(
    private val router: Router,
    private val analytics: AnalyticsDispatcher,
    private val messengerManager: MessengerManager,
    private val authInteractor: AuthInteractor,
    private val schedulers: ResultFactory,
    private val profileInteractor: AccountService,
    private val verifyController: BaseVerifyController,
    private val rm: LocalizedResources,
    private val verifyData: VerifyData,
    private val verifyType: VerifyType,
    private val userHolder: PaymentFormState,
) : BasePresenter<VerifyView>() {

    /**
     * Holds the running countdown. It is not passed to addViewDisposable, so startResendTimer and
     * onDestroy must dispose it themselves.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Mirrors the resend button's enabled state, so the view is only told when the value really
     * flips.
     */
    private var codeError = false
    /**
     * Length of each countdown in seconds. It starts at 20 and is replaced by the server's timeout
     * after a resend or after a verify reply.
     */
    private var resendTimeout: Int = 20

    /**
     * Written in map on the computation scheduler and read in refreshResendButton on the main
     * thread, hence volatile.
     */
    @Volatile
    private var secondsLeft = 20

    /**
     * Read once, so later changes to verifyData.step do not change how this presenter branches.
     */
    private val currentStep = verifyData.step
    private val user: User? = verifyData.user

    /**
     * Analytics and the title come first; the timer then starts from resendTimeout, whose value of
     * 20 applies until a server reply replaces it.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        trackStepView()
        showTargetTitle()
        startResendTimer()
        viewState.setSubmitEnabled(true)
        viewState.setProgressVisible(userHolder.isCardSaved())
        viewState.showVerifyType(verifyType)

        verifyData.step?.let { viewState.showDialog(it) }

    }


    /**
     * An equal value returns early, so repeated calls on every keystroke do not reach the view.
     */
    private fun setCodeErrorState(newValue: Boolean) {
        if (codeError == newValue) return
        codeError = newValue
        viewState.setResendEnabled(codeError)
    }


    private fun startResendTimer() {
        // Disposing first keeps two intervals from both writing secondsLeft when a resend restarts
        // the timer.
        timerDisposable?.dispose()
        // Set and shown before the first tick, so the label reads the full count at once instead
        // of waiting one second.
        secondsLeft = resendTimeout
        refreshResendButton()

        // With resendTimeout 20, the interval emits 0 through 19. Each tick sets secondsLeft to 20
        // - it - 1, so it goes 19, 18 and so on down to 0 on the twentieth second. take then
        // completes the stream.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS, schedulers.computation())
            .take(resendTimeout.toLong())
            .map {
                secondsLeft = (resendTimeout - it - 1).toInt()
                secondsLeft
            }
            .observeOn(schedulers.mainThread())
            .subscribe(
                {
                    refreshResendButton()
                },
                { error ->
                    Timber.e(error)
                }
            )
    }

    private fun refreshResendButton() {
        // Zero switches to the accent-coloured resend label and flags it active. Any other value
        // shows the counting label with the seconds left.
        if (secondsLeft == 0) {
            viewState.showAttemptsExceeded(resendLabelActive(), true)
        } else {
            viewState.showAttemptsExceeded(resendLabelCounting(secondsLeft), false)
        }

        // Submit is enabled only once the count reaches zero.
        viewState.setSubmitEnabled(secondsLeft == 0)
    }

    /**
     * The inner pair is a string resource with its argument, and the second value is the colour
     * resource.
     */
    private fun resendLabelCounting(second: Int): Pair<Pair<Int, Int>, Int> =
        Pair(Pair(R.string.common_get_new_code_title, second), R.color.main_text)

    /**
     * The argument is 0, since the resend label needs no number.
     */
    private fun resendLabelActive(): Pair<Pair<Int, Int>, Int> =
        Pair(Pair(R.string.common_resend_btn, 0), R.color.colorAccent)


    // Picks the first all-digit word of the code's length out of the message and puts it into the input.
    fun onSmsReceived(message: String) {
        // Dots are stripped before splitting on single spaces, so "Your code 123456." with a code
        // length of 6 yields "123456". isDigit also accepts non-ASCII Unicode digits.
        for (part in message.replace(".", "").split(" ")) {
            if (part.length == verifyController.codeLength && part.all { it.isDigit() }) {
                viewState.showMessage(part)
                return
            }
        }
    }

    fun sendCode(captchaResponse: String? = null) {
        // The two withdrawal steps resend through sendKeyRequest and record no resend event. Every
        // other step records one and calls sendCodeRequest. Both target the controller's current
        // targetValue.
        val interactor = if (listOf(
                AuthStep.WITHDRAWAL_VERIFY_EMAIL,
                AuthStep.WITHDRAWAL_VERIFY_PHONE
            ).contains(currentStep)
        ) {
            authInteractor.sendKeyRequest(verifyController.targetValue, captchaResponse)
        } else {
            trackSignInCodeSent()
            authInteractor.sendCodeRequest(verifyController.targetValue, captchaResponse)

        }

        // On success the new key and timeout are taken and the countdown restarts. On failure
        // handleCaptchaError decides what the view shows.
        addViewDisposable(interactor
            .doOnSubscribe {
                viewState.setLoading(true)
            }
            .doAfterTerminate {
                viewState.setLoading(false)
            }
            .doFinally {
                viewState.setLoading(false)
            }
            .subscribe(this::handleSuccessVerification, this::handleCaptchaError)
        )
    }

    fun onBackClick() {
        Timber.d("currentStep $currentStep")
        // Change-email and change-phone steps go back to their change screen when a user is
        // present, and to the account tab when not. Every other step leaves through router.exit.
        when (currentStep) {
            AuthStep.CHANGE_EMAIL_VERIFY_PHONE,
            AuthStep.CHANGE_EMAIL_VERIFY_EMAIL -> {
                if (user != null) {
                    router.navigateTo(AppRouter.openChange(Email(user)))
                } else {
                    router.navigateTo(AppRouter.openTab(SelectedTab.AccountTab))
                }
            }
            AuthStep.CHANGE_PHONE_VERIFY_EMAIL,
            AuthStep.CHANGE_PHONE_VERIFY_PHONE -> {
                if (user != null) {
                    router.navigateTo(AppRouter.openChange(Phone(user)))
                } else {
                    router.navigateTo(AppRouter.openTab(SelectedTab.AccountTab))
                }
            }
            AuthStep.SIGNIN_PHONE,
            AuthStep.SIGNIN_EMAIL,
            AuthStep.WITHDRAWAL_VERIFY_EMAIL,
            AuthStep.WITHDRAWAL_VERIFY_PHONE -> router.exit()
            else -> router.exit()
        }
    }


    fun openHelpScreen() {
        router.navigateTo(AppRouter.openLanding())
    }

    fun onOpenMessengerClick() {
        trackMessengerClick()
        addViewDisposable(
            messengerManager.showMessengerRx().subscribe({
                trackMessengerOpened()
            }, { error ->
                Timber.e(error)
            })
        )
    }

    /**
     * Only the two sign-in steps named here report a click. Any other step does nothing.
     */
    fun onAlternativeOptionClick() {
        when (currentStep) {
            AuthStep.SIGNIN_EMAIL -> analytics.onAlternativeOptionClick("sign-in_email")
            AuthStep.SIGNIN_PHONE_VERIFY_EMAIL -> analytics.onAlternativeOptionClick("sign-in_phone-email")
            else -> Unit
        }
    }

    fun onInfoClick() {
        analytics.onInfoClick()
    }

    /**
     * The SIGNIN_EMAIL step sends two events for a single click.
     */
    fun onCodeInputClick() {
        when (currentStep) {
            AuthStep.SIGNIN_PHONE -> analytics.onSignInPhoneCodeInputClick()
            AuthStep.SIGNIN_EMAIL -> {
                analytics.onSignInEmailCodeInputClick()
                analytics.onSignInEmailInputClick()
            }
            AuthStep.SIGNIN_PHONE_VERIFY_EMAIL -> analytics.onSignInPhoneEmailCodeInputClick()
            else -> Unit
        }
    }

    /**
     * The first country whose phone code prefixes the number wins, so list order decides between
     * overlapping codes. A failed lookup still shows the number, without a flag.
     */
    private fun resolveCountry(phone: String) {
        val interactor = profileInteractor.getProfileCountries()
        addViewDisposable(interactor.subscribe({ countries ->
            val country = countries.firstOrNull {
                phone.startsWith(it.phoneCode)
            }
            if (country != null) {
                viewState.showError(country.iso, phone)
            } else {
                viewState.showErrorMessage(
                    R.string.common_enter_the_code_we_sent_to_text,
                    phone
                )
            }

        }, {
            viewState.showError(null, phone)
        }))
    }

    fun onCodeChanged(s: CharSequence?) {
        // Any edit clears the error state first, which disables resend again through
        // setCodeErrorState.
        setCodeErrorState(false)
        // Submission fires only at exactly codeLength characters. Shorter or longer input, or
        // null, just waits.
        if (s != null && s.length == verifyController.codeLength) {
            submitCode(s.toString())
        }
    }



    private fun submitCode(code: String) {
        // A guard against an empty code; onCodeChanged itself only passes codes of full length.
        if (TextUtils.isEmpty(code)) return
        trackSignInCodeConfirm()

        // Enabled-state changes are attached to the single returned by the controller. They run on
        // subscribe, on error and on terminate.
        val submitSingle = verifyController.submitCode(code).doOnSubscribe {
            viewState.setEnabled(true)
        }.doOnError {
            viewState.setEnabled(false)
        }.doOnTerminate {
            viewState.setEnabled(false)
        }

        addViewDisposable(
            submitSingle.subscribe({
                processVerification(it, code)
            }, { error ->
                analytics.onErrorMessage(error.getErrorCode())
                analytics.onErrorMessage(error.message ?: "")
                // Marks the code as wrong, which re-enables the resend button.
                setCodeErrorState(true)
                Timber.e(error)
            })
        )
    }

    private fun processVerification(response: VerifyResponse, code: String) {
        // The presence of next alone decides between finishing here and opening another verify
        // screen.
        val hasExtraStep = response.next != null

        // Only the stored timeout changes here; the countdown is not restarted, so the new value
        // applies at the next startResendTimer.
        resendTimeout = response.timeout

        trackStepEvent()
        viewState.showSuccess()
        if (hasExtraStep.not()) {
            if (currentStep == AuthStep.SIGNIN_PHONE) {
                trackNextStep()
            } else if (currentStep == AuthStep.SIGNIN_EMAIL) {
                trackNextStep()
            }

            // Finishing hands the token and the password from the controller's verifyData to the
            // controller.
            verifyController.onSuccess(response.token, verifyController.verifyData.password)
        } else {
            // A null or blank key in the reply falls back to the controller's targetValue, so the
            // next screen still has a key.
            val keyVerify =
                if (response.key.isNullOrBlank()) {
                    response.copy(key = verifyController.targetValue)
                } else {
                    response
                }

            // next is non-null in this branch, so this is the server's route name, such as
            // "verify-email".
            val route = response.next.toString()

            val source = verifyController.verifySource
            val maxAttempts = verifyController.maxAttempts
            val attemptsLeft = verifyController.verifyData.bgColor
            val isUS = verifyData.isUS
            val editToken = verifyController.verifyData.editToken
            val contactTarget = resolveContactTarget(response)
            val nextStep = resolveNextStep(response.next.toString())

            openVerifyScreen(
                router,
                route,
                VerifyData(
                    verifyResponse = keyVerify.copy(editToken = keyVerify.editToken ?: editToken),
                    verifySource = source,
                    titleRes = maxAttempts,
                    bgColor = attemptsLeft,
                    code = code,
                    isUS = isUS,
                    destination = contactTarget,
                    step = nextStep
                )
            )
        }
    }

    private fun resolveContactTarget(response: VerifyResponse): String {
        // A non-empty masked value from the server is used first. A change-email flow that moves
        // on to verify-email shows the new email. Otherwise a non-empty destinationNext is shown,
        // or else newPhone. A missing value becomes an empty string.
        return if (response.masked.isNotEmpty()) {
            response.masked
        } else if (response.next == "verify-email" && currentStep == AuthStep.CHANGE_EMAIL_VERIFY_PHONE) {
            verifyController.verifyData.newEmail ?: ""
        } else {
            if (verifyController.verifyData.destinationNext != null && (verifyController.verifyData.destinationNext?.length
                    ?: 0) > 0
            ) {
                verifyController.verifyData.destinationNext ?: ""
            } else {
                verifyController.verifyData.newPhone ?: ""
            }
        }
    }

    private fun resolveNextStep(next: String): AuthStep? {
        // Maps the route name together with the current step to the step of the next screen. For
        // example, "set-email" from SIGNIN_PHONE gives SIGNIN_EMAIL. Any other pair gives null, so
        // the next screen gets no step.
        return when {
            next == "set-email" && currentStep == AuthStep.SIGNIN_PHONE -> AuthStep.SIGNIN_EMAIL

            next == "set-password" && currentStep == AuthStep.SIGNIN_PASSWORD_FORGOT -> AuthStep.SIGNIN_PASSWORD_FORGOT_SET_PASSWORD

            next == "set-password" && currentStep == AuthStep.CHANGE_PASSWORD_FORGOT -> AuthStep.CHANGE_PASSWORD_FORGOT_SET_PASSWORD

            next == "verify-password" && currentStep == AuthStep.SIGNIN_PHONE -> AuthStep.SIGNIN_PASSWORD

            next == "verify-email" && currentStep == AuthStep.CHANGE_EMAIL_VERIFY_PHONE -> AuthStep.CHANGE_EMAIL_VERIFY_EMAIL

            next == "verify-phone" && currentStep == AuthStep.CHANGE_PHONE_VERIFY_EMAIL -> AuthStep.CHANGE_PHONE_VERIFY_PHONE

            else -> null
        }
    }

    override fun onDestroy() {
        // The timer is disposed here because no view disposable covers it.
        timerDisposable?.dispose()
        super.onDestroy()
    }


    /**
     * Only an ApiException with a non-null captcha flag reaches the viewState. True asks for a captcha
     * and false shows the server's title and message. Any other error, or a null flag, is only
     * logged.
     */
    private fun handleCaptchaError(e: Throwable?) {
        Timber.e(e)
        if (e is WeldanoApiException) {
            e.captcha?.apply {
                Timber.d("SERVER_RESEND_ERROR $this $e")
                if (this) {
                    Timber.d("SERVER_RESEND_ERROR $this")
                    viewState.hideKeyboard()
                } else {
                    viewState.showError(e.title ?: "", e.message)
                }
            }
        }
    }

    /**
     * A null data leaves the controller's value unchanged and resets the timeout to 20. For
     * example, a reply with key "abc" and timeout 60 stores "abc" and restarts a 60-second
     * countdown.
     */
    private fun handleSuccessVerification(response: ApiResponse<VerifyResponse>) {
        response.data?.key?.let { verifyController.withValue(it) }
        resendTimeout = response.data?.timeout ?: 20
        startResendTimer()
    }

    private fun trackStepEvent() {
        when (currentStep) {
            AuthStep.SIGNIN_PHONE -> analytics.onSignInPhoneCodeVerified()
            AuthStep.SIGNIN_EMAIL -> analytics.onSignInEmailCodeVerified()
            AuthStep.SIGNIN_PHONE_VERIFY_EMAIL -> analytics.onSignInPhoneEmailCodeVerified()
            else -> Unit
        }
    }

    private fun trackNextStep() {
        // Steps not listed fall back to the sign-in-phone completion event rather than to nothing.
        when (currentStep) {
            AuthStep.SIGNIN_PHONE -> analytics.onSignInPhoneCompleted()
            AuthStep.SIGNIN_EMAIL -> analytics.onSignInEmailCompleted()
            AuthStep.NEW_PASSWORD_HAS_NOT_EMAIL -> analytics.onNewPasswordCompleted()
            else -> analytics.onSignInPhoneCompleted()
        }
    }


    /**
     * Public. sendCode calls it for every step except the withdrawal ones.
     */
    fun trackSignInCodeSent() {
        when (currentStep) {
            AuthStep.SIGNIN_PHONE -> analytics.onCodeResent("sign-in_phone")
            AuthStep.SIGNIN_EMAIL -> analytics.onCodeResent("sign-in_email")
            AuthStep.SIGNIN_PHONE_VERIFY_EMAIL -> analytics.onPhoneEmailCodeResent("sign-in_phone-email")
            AuthStep.SIGNIN_PASSWORD_FORGOT -> analytics.onPasswordForgotCode()
            AuthStep.CHANGE_PASSWORD_FORGOT -> analytics.onChangePasswordForgotCodeResent()
            AuthStep.NEW_PASSWORD_HAS_NOT_EMAIL -> analytics.onNewPasswordCodeResent()
            else -> Unit
        }
    }

    /**
     * Runs before each submit, so every full-length code entry records one event.
     */
    fun trackSignInCodeConfirm() {
        when (currentStep) {
            AuthStep.CHANGE_EMAIL_VERIFY_PHONE -> analytics.onChangeEmailPhoneCodeEntered()
            AuthStep.CHANGE_EMAIL_VERIFY_EMAIL -> analytics.onChangeEmailEmailCodeEntered()
            AuthStep.CHANGE_PHONE_VERIFY_EMAIL -> analytics.onChangePhoneEmailCodeEntered()
            AuthStep.CHANGE_PHONE_VERIFY_PHONE -> analytics.onChangePhonePhoneCodeEntered()
            AuthStep.SIGNIN_PHONE -> analytics.onSignInPhoneCodeEntered()
            AuthStep.SIGNIN_EMAIL -> analytics.onSignInCodeEntered("sign-in_email")
            AuthStep.SIGNIN_PHONE_VERIFY_EMAIL -> analytics.onSignInCodeEntered("sign-in_phone-email")
            AuthStep.SIGNIN_PASSWORD_FORGOT -> analytics.onPasswordForgotCode()
            AuthStep.CHANGE_PASSWORD_FORGOT -> analytics.onChangePasswordForgotCodeEntered()
            AuthStep.NEW_PASSWORD_HAS_NOT_EMAIL -> analytics.onNewPasswordCodeEntered()
            else -> Unit
        }
    }

    private fun trackMessengerClick() {
        when (currentStep) {
            AuthStep.CHANGE_EMAIL_VERIFY_PHONE -> analytics.onChangeEmailPhoneMessengerClick()
            AuthStep.CHANGE_EMAIL_VERIFY_EMAIL -> analytics.onChangeEmailEmailMessengerClick()
            AuthStep.CHANGE_PHONE_VERIFY_EMAIL -> analytics.onChangePhoneEmailMessengerClick()
            AuthStep.CHANGE_PHONE_VERIFY_PHONE -> analytics.onChangePhonePhoneMessengerClick()
            AuthStep.SIGNIN_PHONE -> analytics.onMessengerClick("enter_phone_code")
            AuthStep.SIGNIN_EMAIL -> analytics.onMessengerClick("enter_email_code")
            AuthStep.SIGNIN_PASSWORD_FORGOT -> analytics.onPasswordForgotMessengerClick()
            AuthStep.CHANGE_PASSWORD_FORGOT -> analytics.onChangePasswordForgotMessengerClick()
            AuthStep.NEW_PASSWORD_HAS_NOT_EMAIL -> analytics.onNewPasswordMessengerClick()
            else -> Unit
        }
    }

    private fun trackStepView() {
        when (currentStep) {
            AuthStep.CHANGE_EMAIL_VERIFY_PHONE -> analytics.onChangeEmailPhoneCodeShown()
            AuthStep.CHANGE_EMAIL_VERIFY_EMAIL -> analytics.onChangeEmailEmailCodeShown()
            AuthStep.CHANGE_PHONE_VERIFY_EMAIL -> analytics.onChangePhoneEmailCodeShown()
            AuthStep.CHANGE_PHONE_VERIFY_PHONE -> analytics.onChangePhonePhoneCodeShown()
            AuthStep.SIGNIN_PHONE -> analytics.onSignInPhoneCodeShown()
            AuthStep.SIGNIN_EMAIL -> {
                analytics.onSignInEmailCodeShown()
                analytics.onSignInEmailScreenShown()
            }
            AuthStep.SIGNIN_PHONE_VERIFY_EMAIL -> analytics.onSignInPhoneEmailCodeShown()
            AuthStep.SIGNIN_PASSWORD_FORGOT -> analytics.onPasswordForgotCodeShown()
            AuthStep.CHANGE_PASSWORD_FORGOT -> analytics.onChangePasswordForgotCodeShown()
            AuthStep.NEW_PASSWORD_HAS_NOT_EMAIL -> analytics.onNewPasswordCodeShown()
            else -> Unit
        }
    }

    private fun showTargetTitle() {
        // destination is preferred over source. When both are null, the empty string falls into
        // the phone branch below.
        val destination = verifyData.destination ?: verifyData.source ?: ""
        // A value that is not one of the two route names and contains "@" is treated as an email
        // address. The same check without "@" treats it as a phone number and looks up its
        // country.
        if (listOf("verify-email", "verify-phone").indexOf(destination) < 0 && destination.contains(
                "@"
            )
        ) {
            viewState.showErrorMessage(R.string.common_check_title, destination)
        } else if (listOf("verify-email", "verify-phone").indexOf(destination) < 0) {
            resolveCountry(destination)
        } else if (verifyData.step == AuthStep.WITHDRAWAL_VERIFY_EMAIL) {
            viewState.showErrorMessage(
                R.string.common_enter_the_code_we_sent_to_text,
                user?.email ?: verifyData.source
            )
        } else if (verifyData.step == AuthStep.WITHDRAWAL_VERIFY_PHONE) {
            resolveCountry(user?.phone ?: "")
        } else {
            viewState.showErrorMessage(R.string.common_email_code_title, null)
        }
    }

    private fun trackMessengerOpened() {
        // Only the SIGNIN_PHONE step records that the messenger opened.
        when (currentStep) {
            AuthStep.SIGNIN_PHONE -> analytics.onSignInPhoneMessengerOpened()
            else -> Unit
        }
    }

    /** Moxy looks the view state up by name: VerifyCodePresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : PhoneViewFactory()
}
