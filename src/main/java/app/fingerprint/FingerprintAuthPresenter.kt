/*
 * Drives an unlock screen that takes either a passcode or a fingerprint and, once the user is
 * verified, picks the next root screen. When the view first attaches, the outcome of
 * removeUserData sets codeRequired. On success an entered code is verified and fingerprint is
 * offered if allowed. On failure the first code is stored and a second code completes a passcode
 * change. A verified code, a fingerprint success and a restart outcome all lead to runAuthFlow,
 * which maps the user's verification status to a screen or falls back to the promo or tab screen.
 */
package app.fingerprint

import app.auth.AppRouter
import app.base.BasePresenter
import app.ui.ErrorHandler
import app.ui.isUpdateRequired
import app.exchange.VerificationStatus
import app.exchange4.AppDependencies
import logging.Logger2
import app.manager.AuthInteractor
import app.prefs.KycHolder
import app.prefs.PasscodeAttemptHolder
import app.wallet2.TokenStore
import app.wallet3.AccountService
import app.wallet3.MarketingConsentUseCase
import app.wallet3.NotificationRegistrationUseCase
import co.infinum.goldfinger.Goldfinger
import com.github.terrakok.cicerone.Router
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldano.app.R
import com.weldano.models.entity.EditToken
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.rxkotlin.subscribeBy
import verification.status.ReviewStatusStyle
import java.util.concurrent.TimeUnit

/**
 * The common dependencies supply analytics, resource strings, schedulers, and the profile
 * interactor and error handler used in onFirstViewAttach.
 */
class FingerprintAuthPresenter internal constructor(
    private val router: Router,
    private val remoteConfig: FirebaseRemoteConfig,
    private val authInteractor: AuthInteractor,
    private val profileInteractor: AccountService,
    private val kycHolder: KycHolder,
    private val authHolder: TokenStore,
    private val passcodeAttemptHolder: PasscodeAttemptHolder,
    private val notificationsInteractor: NotificationRegistrationUseCase,
    private val marketingInteractor: MarketingConsentUseCase,
    private val common: AppDependencies,
    private val errorHandler: ErrorHandler
) : BasePresenter<FingerprintAuthView>() {

    /**
     * Both lambdas only log the throwable. LogErrorHandler serves the fingerprint availability
     * check, and LogErrorAction serves the data removal and fingerprint-setting subscriptions.
     */
    private val LogErrorHandler: (Throwable) -> Unit = { Logger2.error(it) }
    private val LogErrorAction: (Throwable) -> Unit = { Logger2.error(it) }
    /**
     * Turns the authorized flag into a Completable, so false goes down the error path and
     * enableFingerprint runs only for true.
     */
    private val FingerprintEnabledCheck: (Boolean) -> CompletableSource =
        { if (it) Completable.complete() else Completable.error(Throwable("Not enable finger print")) }

    /**
     * Cached so setProgressVisible can skip view calls when the value has not changed.
     */
    private var progressVisible = false
    /**
     * Set only by enableFingerprint; it gates the fingerprint button while the passcode field is
     * empty.
     */
    private var fingerprintEnabled = false
    private var canUseFingerprint = false
    /**
     * Starts true, then onFirstViewAttach sets it from the removeUserData outcome. It chooses
     * between storing a code for a passcode change and verifying the code, and it also gates the
     * promo route in runAuthFlow.
     */
    private var codeRequired = true
    /**
     * First code kept by submitPasscode, later passed as the old code to changePasscode.
     */
    private var passcode = ""
    /**
     * Defaults sent to registerDevice until setPushInfo supplies other values.
     */
    private var pushEnabled = true
    private var pushToken = ""

    /**
     * Resets the failed-attempt counter and replaces the back stack with one screen; a required
     * update takes priority over every other destination.
     */
    private fun runAuthFlow() {
        passcodeAttemptHolder.attempts = 0
        if (remoteConfig.isUpdateRequired()) {
            router.newRootScreen(AppRouter.openNewsFeed())
        } else {
            authInteractor.clearAuth()
            // Stores the KYC status, then picks a screen for three cases; any other user state
            // throws, so the fallback below takes over. For example, a user whose country code is
            // not "us", with COMPLETED status and no risky check, throws and ends on the tab or
            // promo screen.
            val verificationOrOnboarding = profileInteractor.getUser()
                .map { user ->
                    val status = user.checks._verificationStatus
                    // Any status other than the four listed, INCOMPLETE included, is stored as
                    // INCOMPLETE.
                    kycHolder.setKyc2Status(when (status) {
                        ReviewStatusStyle.FAILED -> VerificationStatus.FAIL
                        ReviewStatusStyle.UNDER_REVIEW -> VerificationStatus.REVIEW
                        ReviewStatusStyle.COMPLETED -> VerificationStatus.COMPLETE
                        ReviewStatusStyle.NEED_EMAIL -> VerificationStatus.NEED_EMAIL
                        else -> VerificationStatus.INCOMPLETE
                    })
                    if (status == ReviewStatusStyle.NEED_EMAIL) {
                        AppRouter.openSignUp(EditToken(authHolder.token), needEmail = true, isReg = false)
                    } else if (user.hasRiskyCheck()) {
                        AppRouter.openKycFlow(true, VerificationStatus.FAIL, true)
                    } else if (user.countryCode == "us" && status == ReviewStatusStyle.INCOMPLETE) {
                        AppRouter.openOptionalSkip(false)
                    } else {
                        throw IllegalStateException("Unknown auth state")
                    }
                }
            var route = verificationOrOnboarding
            // Promo is chosen only when consent is required and codeRequired is still true.
            // Because onErrorResumeNext catches every error, a failing getUser also ends here.
            val marketingObservable = marketingInteractor.getConsentRequired()
                .map { consent -> if (consent && codeRequired) AppRouter.openPromo() else AppRouter.openTab() }
            // Without a pending verification step the regular start screen is opened
            route = route.onErrorResumeNext(marketingObservable)
            // Only failures of the fallback reach onError; a success makes the chosen screen the
            // new root.
            val disposable = route.subscribeBy(
                onError = {
                    errorHandler.proceed(it)
                    setProgressVisible(true)
                    viewState.setLoading(false)
                },
                onSuccess = router::newRootScreen
            )
            addLifecycleDisposable(disposable)
        }
    }

    fun onSignOut() {
        authInteractor.logoutUser()
        // After logout the limits info screen becomes the only screen on the stack.
        router.newRootScreen(AppRouter.openLimitsInfo())
    }

    fun onFallbackRequested() {
        // Switches to fingerprint input when the button may be shown; otherwise it leaves the
        // screen.
        if (canUseFingerprint) viewState.setAuthMode(AuthMode.FingerprintMode) else router.exit()
    }

    /**
     * The presenter passes null here, so in that case only the progress state changes.
     */
    fun onFingerprintError(error: Exception?) {
        error?.let { Logger2.log(it) }
        viewState.setProgressVisible(true)
    }

    /**
     * In PasscodeMode a fingerprint answer records whether to keep fingerprint login: SUCCESS
     * saves true and ERROR saves false. In FingerprintMode a success unlocks directly. Other
     * result types are ignored.
     */
    fun onFingerprintAuthResult(result: Goldfinger.Result, authMode: AuthMode) {
        if (authMode == AuthMode.PasscodeMode) {
            when (result.type()) {
                Goldfinger.Type.SUCCESS -> {
                    common.analytics.trackFingerprintSuccess()
                    handleFingerprintResult(true)
                }
                Goldfinger.Type.ERROR -> handleFingerprintResult(false)
                else -> {}
            }
        } else if (authMode == AuthMode.FingerprintMode) {
            when (result.type()) {
                Goldfinger.Type.SUCCESS -> {
                    common.analytics.trackFingerprintSuccess()
                    runAuthFlow()
                }
                Goldfinger.Type.ERROR -> {
                    // Cancellations by the user are not reported as errors
                    when (result.reason()) {
                        Goldfinger.Reason.NEGATIVE_BUTTON, Goldfinger.Reason.USER_CANCELED, Goldfinger.Reason.CANCELED -> {}
                        else -> onFingerprintError(null)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        common.analytics.trackScreenOpened()
        // Profile load errors go to the common handler with an empty callback and do not affect
        // the rest of this method.
        val profileDisposable = common.profileInteractor.loadProfile()
            .subscribe({}) { common.errorHandler.proceed(it) { _, _, _ -> } }
        addLifecycleDisposable(profileDisposable)
        val authDisposable = authInteractor.removeUserData()
            .doOnSubscribe { viewState.setLoading(true) }
            .doFinally { viewState.setLoading(false) }
            .subscribe({
                // From now on an entered code is verified, and fingerprint is offered if the
                // account allows it.
                codeRequired = false
                viewState.showTitle(common.resourceManager.getString(R.string.common_enter_code_title))
                checkFingerprintAvailability()
            }) {
                // From now on an entered code starts a passcode change, and fingerprint
                // availability is not checked.
                codeRequired = true
                viewState.showTitle(common.resourceManager.getString(R.string.common_enter_code_title))
                LogErrorAction.invoke(it)
            }
        addLifecycleDisposable(authDisposable)
    }

    fun onPasscodeInputChanged(txt: CharSequence?, codeLength: Int) {
        // The button shows only while the field is empty and fingerprint is enabled, so typing one
        // digit hides it. Reaching exactly codeLength characters submits the code.
        setCanUseFingerprint(fingerprintEnabled && txt != null && txt.isEmpty())
        setProgressVisible(false)
        if (txt != null && txt.length == codeLength) {
            submitPasscode(txt.toString())
        }
    }

    fun onPasscodeComplete(code: CharSequence?, codeLength: Int) {
        setProgressVisible(false)
        if (code != null && code.length == codeLength) {
            common.analytics.trackPasscodeCompleted()
            // Outcomes of the chain: if changePasscode fails, the outer onErrorReturn yields
            // SuccessResult. If fetchAuthState completes, the result is FallbackResult. If
            // fetchAuthState fails, the result is RestartResult, because the inner onErrorReturn
            // handles it before the outer one.
            val apply = authInteractor.fetchAuthState()
                .toSingle<AuthResult> { AuthResult.FallbackResult }
                .onErrorReturn { AuthResult.RestartResult }
            val changed = authInteractor.changePasscode(passcode, code.toString())
                .andThen(apply)
                .onErrorReturn { AuthResult.SuccessResult }
            addLifecycleDisposable(changed.subscribeBy(onSuccess = {
                when (it) {
                    AuthResult.SuccessResult -> {
                        setProgressVisible(true)
                        common.analytics.trackAuthSuccess()
                        viewState.showSuccess()
                    }
                    AuthResult.FallbackResult -> {
                        common.analytics.trackAuthFallback()
                        viewState.setAuthMode(AuthMode.PasscodeMode)
                    }
                    AuthResult.RestartResult -> {
                        common.analytics.trackAuthRestart()
                        common.analytics.trackRestartFlow()
                        runAuthFlow()
                    }
                }
            }))
        }
    }

    /**
     * With codeRequired the code is only stored, and the device is registered for push when a
     * token exists. Otherwise the code goes through verifyCode.
     */
    private fun submitPasscode(passcode: String) {
        if (codeRequired) {
            this.passcode = passcode
            common.analytics.trackPasscodeEntered()
            viewState.onCodeAccepted()
            authInteractor.getToken()?.let { token ->
                notificationsInteractor.registerDevice(pushEnabled, pushToken, token)
            }
        } else {
            val disposable = authInteractor.verifyCode(passcode)
                .doOnComplete { viewState.showVerifying() }
                .andThen(Completable.timer(100, TimeUnit.MILLISECONDS))
                .observeOn(common.schedulers.main())
                .doOnSubscribe { viewState.setLoading(true) }
                .subscribe(
                    {
                        runAuthFlow()
                    },
                    { throwable ->
                        passcodeAttemptHolder.attempts = passcodeAttemptHolder.attempts + 1
                        // The counter lives in passcodeAttemptHolder and only runAuthFlow resets
                        // it. For example, the third failure makes it 3, shows the exceeded state
                        // and then passes 3 to showAttemptsLeft.
                        if (passcodeAttemptHolder.attempts >= 3) viewState.showAttemptsExceeded()
                        setProgressVisible(true)
                        viewState.setLoading(false)
                        viewState.showAttemptsLeft(passcodeAttemptHolder.attempts)
                        Logger2.error(throwable)
                    }
                )
            addLifecycleDisposable(disposable)
        }
    }

    private fun handleFingerprintResult(saveData: Boolean) {
        // Stores the fingerprint preference and then continues the unlock; on failure the error is
        // only logged and the flow stops.
        val disposable = authInteractor.setFingerprintEnabled(saveData)
            .subscribe({ runAuthFlow() }, LogErrorAction)
        addLifecycleDisposable(disposable)
    }

    private fun setCanUseFingerprint(newValue: Boolean) {
        canUseFingerprint = newValue
        viewState.setFingerprintButtonVisible(canUseFingerprint)
    }

    private fun setProgressVisible(newValue: Boolean) {
        // Skips the view call when the value is unchanged.
        if (progressVisible == newValue) return
        progressVisible = newValue
        viewState.setProgressVisible(progressVisible)
    }

    private fun checkFingerprintAvailability() {
        // Only a true authorization result enables fingerprint; false and errors are just logged.
        val disposable = authInteractor.isAuthorizedAsync()
            .flatMapCompletable(FingerprintEnabledCheck)
            .subscribe({ enableFingerprint() }, LogErrorHandler)
        addLifecycleDisposable(disposable)
    }

    private fun enableFingerprint() {
        viewState.setAuthMode(AuthMode.FingerprintMode)
        fingerprintEnabled = true
        setCanUseFingerprint(true)
    }

    fun setPushInfo(enable: Boolean, pushToken: String) {
        // Values reach registerDevice only if this is called before a code is stored.
        pushEnabled = enable
        this.pushToken = pushToken
    }

    /**
     * Input mode the view switches to. PasscodeMode also makes onFingerprintAuthResult treat a
     * result as a preference choice.
     */
    sealed class AuthMode {
        object FingerprintMode : AuthMode()
        object PasscodeMode : AuthMode()
    }

    /**
     * Outcome of the passcode-change chain in onPasscodeComplete, with one screen reaction per
     * value.
     */
    private sealed class AuthResult {
        object SuccessResult : AuthResult()
        object FallbackResult : AuthResult()
        object RestartResult : AuthResult()
    }

    /** Moxy looks the view state up by name: FingerprintAuthPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : ScreenProvider()
}
