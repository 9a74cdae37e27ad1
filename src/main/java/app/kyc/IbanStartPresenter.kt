/*
 * Shows the start screen of an IBAN onboarding flow and routes the user on from it. On attach it
 * loads the profile status and picks one screen step from the IBAN status and the KYC review
 * status. Each step tells the view what to show and stores the next action in pendingAction. The
 * view later triggers that action through runPendingAction, which leads to a profile update, a
 * wallet load, identity verification, a currency change or leaving the flow. Until a step has been
 * chosen, runPendingAction does nothing.
 */
package app.kyc

import com.github.terrakok.cicerone.Router

import app.analytics.AnalyticsDispatcher
import app.api2.ResultFactory
import app.auth.AppRouter
import app.base.BasePresenter
import app.entity.response.IbanStatus
import app.exchange.VerificationStatus
import app.wallet2.ExchangeState
import logging.Logger2
import app.manager.AuthInteractor
import app.navigation.IbanTransferListener
import app.prefs.KycHolder
import app.wallet.WalletScreenFactory
import app.wallet3.AccountService
import app.wallet3.IbanWalletQueries
import com.weldano.models.entity.Currency
import com.weldano.models.entity.IBANWallet
import com.weldano.models.entity.VerifyType
import com.sumsub.sns.core.data.model.SNSSDKState
import verification.status.ReviewStatus
import com.weldano.models.entity.usercheck.kycStatus
import verification.status.ReviewStatusStyle

/**
 * shouldSetPhone decides in startVerification between opening the verify screen and starting the
 * SDK flow; routes is told about the currency change after the screen exits.
 */
class IbanStartPresenter(
    private val router: Router,
    private val profileInteractor: AccountService,
    private val kycHolder: KycHolder,
    private val ibanHolder: ExchangeState,
    private val analytics: AnalyticsDispatcher,
    private val walletInteractor: IbanWalletQueries,
    private val authInteractor: AuthInteractor,
    private val schedulers: ResultFactory,
    private val shouldSetPhone: Boolean,
    private val routes: IbanTransferListener
) : BasePresenter<IbanView>() {

    // Action run by runPendingAction(); each shown step replaces it
    private var pendingAction: () -> Unit = {}
    /**
     * These lambdas are built once and assigned to pendingAction by the step methods, so each step
     * only swaps a reference.
     */
    private val verifyAction: () -> Unit = { startVerification() }
    private val loadWalletAction: () -> Unit = { loadWallet() }
    private val dispatchAction: () -> Unit = { dispatchUserStatus() }

    private val closeAction: () -> Unit = { closeFlow() }
    private val intentionAction: () -> Unit = { checkIntention() }
    private val documentsAction: () -> Unit = { showDocuments() }
    private val currencyAction: () -> Unit = { navigateToCurrency() }

    override fun attachView(view: IbanView?) {
        super.attachView(view)
        // If getProfileStatus returns null, nothing is subscribed, no step is chosen and
        // pendingAction stays a no-op.
        profileInteractor.getProfileStatus("IBANSTART")
            ?.subscribeOn(schedulers.loading())
            ?.observeOn(schedulers.success())
            ?.subscribe({
                // The first matching branch wins, so order matters; for example FORBIDDEN with
                // style UNDER_REVIEW and status INCOMPLETE reaches the review step here instead of
                // the waiting step further down.
                if (it.ibanStatus == IbanStatus.USER_HAS_INTENTION && it.kycStatus.status == ReviewStatus.INCOMPLETE) {
                    showIncompleteStep()
                } else if (it.ibanStatus == IbanStatus.ALLOWED && it.kycStatus.status == ReviewStatus.INCOMPLETE) {
                    showReadyStep()
                } else if (it.ibanStatus == IbanStatus.FORBIDDEN && it.kycStatus.style == ReviewStatusStyle.UNDER_REVIEW && (it.kycStatus.status == ReviewStatus.INCOMPLETE || it.kycStatus.status == ReviewStatus.UNDER_REVIEW)) {
                    showReviewStep()
                } else if (it.kycStatus.status == ReviewStatus.UNDER_REVIEW) {
                    showReviewStep()
                } else if (it.kycStatus.status == ReviewStatus.FAILED) {
                    showFailedStep()
                } else if (it.kycStatus.status == ReviewStatus.COMPLETED) {
                    showCompletedStep()
                } else if (it.ibanStatus == IbanStatus.CREATED) {
                    showRegistrationStep()
                } else if (it.ibanStatus == IbanStatus.FORBIDDEN && it.kycStatus.status != ReviewStatus.UNDER_REVIEW) {
                    showWaitingStep()
                } else {
                    closeFlow()
                }
            }, { Logger2.e(it) })?.let { addLifecycleDisposable(it) }
    }

    /**
     * Reached when loading the wallets fails; the next action retries loadWallet.
     */
    private fun requestPhone() {
        viewState.showPhoneInput()
        pendingAction = loadWalletAction
    }

    private fun showDocuments() {
        viewState.showDocumentsUpload()
        pendingAction = verifyAction
    }

    /**
     * The loading indicator is switched on at subscribe and off in doFinally, so it clears on
     * success and on error alike.
     */
    private fun loadWallet() {
        walletInteractor.getIbanWallets()
            .subscribeOn(schedulers.loading())
            .observeOn(schedulers.success())
            .doOnSubscribe { viewState.setLoading(true) }
            .doFinally { viewState.setLoading(false) }
            .subscribe({
                navigateToWallet(it)
            }, {
                requestPhone()
            }).let { addLifecycleDisposable(it) }
    }

    /**
     * Errors are only logged, so the current step and its pending action stay in place and the
     * user can try again.
     */
    private fun checkIntention() {
        profileInteractor.updateProfile()
            .subscribeOn(schedulers.loading())
            .observeOn(schedulers.success())
            .doOnSubscribe { viewState.setLoading(true) }
            .doFinally { viewState.setLoading(false) }
            .subscribe({
                startVerification()
            }, { Logger2.e(it) }).let { addLifecycleDisposable(it) }
    }

    private fun dispatchUserStatus() {
        // This reads ibanHolder at the moment the action runs rather than the status fetched in
        // attachView, so both sources decide the route.
        when (ibanHolder.asset) {
            IbanStatus.USER_HAS_INTENTION -> checkIntention()
            IbanStatus.ALLOWED -> loadWallet()
            IbanStatus.AVAILABLE -> navigateToCurrency()
            // The wallet is built locally from the holder's symbol and rate, with an empty first
            // argument, instead of being loaded.
            IbanStatus.CREATED -> navigateToWallet(IBANWallet( "", ibanHolder.symbol, ibanHolder.rate.toDouble()))
            else -> closeFlow()
        }
    }

    private fun startVerification() {
        // When true, verification goes through the app's verify screen for the IBAN type;
        // otherwise the SDK is started directly.
        if (shouldSetPhone) {
            router.navigateTo(AppRouter.openVerify(VerifyType.IBAN.url))
        } else {
            startSdkFlow()
        }
    }

    private fun navigateToCurrency() {
        // The flow screen is left first, and only then are listeners told to switch to the default
        // fiat currency.
        router.exit()
        routes.onFiatCurrencyChanged(Currency.defaultFiat())
    }

    private fun navigateToWallet(wallet: IBANWallet) {
        router.navigateTo(WalletScreenFactory.walletDetailScreen(wallet))
    }

    private fun showRegistrationStep() {
        viewState.showIntro()
        pendingAction = currencyAction
    }

    private fun showFailedStep() {
        viewState.showFailed()
        pendingAction = dispatchAction
    }

    private fun showWaitingStep() {
        viewState.showWaiting()
        pendingAction = closeAction
    }

    private fun showReviewStep() {
        viewState.showReview()
        pendingAction = closeAction
    }

    /**
     * Runs whatever action the most recently shown step stored.
     */
    fun runPendingAction() {
        pendingAction()
    }

    private fun showReadyStep() {
        viewState.showReady()
        pendingAction = intentionAction
    }

    private fun showIncompleteStep() {
        viewState.showDocumentsUpload()
        pendingAction = intentionAction
    }

    private fun showCompletedStep() {
        viewState.showIntro()
        pendingAction = dispatchAction
    }

    private fun startSdkFlow() {
        // A missing token is passed on as an empty string. Unlike the other calls, this chain sets
        // no schedulers.
        profileInteractor.tryLogin(authInteractor.getToken().orEmpty(), true)
            .doOnSubscribe { viewState.setLoading(true) }
            .doFinally { viewState.setLoading(false) }
            .subscribe({
                // The two parts of the login result become the access and theme arguments, and no
                // error callback is given. The state callback uses only its first state argument,
                // and the trailing lambda only logs the final result.
                viewState.initKycFlow(it.first, it.second, null, { state, _ ->
                    Logger2.debug("DDDD ${state.name} ${state is SNSSDKState.Approved}")
                    val status = when (state) {
                        is SNSSDKState.Ready,
                        is SNSSDKState.Initial,
                        is SNSSDKState.Incomplete,
                        is SNSSDKState.ActionCompleted -> {
                            VerificationStatus.INCOMPLETE
                        }
                        is SNSSDKState.Failed,
                        is SNSSDKState.TemporarilyDeclined,
                        is SNSSDKState.FinallyRejected -> {
                            // Each failure-type state calls the analytics hook before mapping to
                            // FAIL.
                            analytics.onPinEntered()
                            VerificationStatus.FAIL
                        }
                        is SNSSDKState.Pending -> {
                            VerificationStatus.REVIEW
                        }
                        is SNSSDKState.Approved -> {
                            VerificationStatus.COMPLETE
                        }
                    }
                    // Every state change writes the mapped status to kycHolder; this presenter
                    // does not read it back itself.
                    kycHolder.setKyc2Status(status)
                }) { e, s -> Logger2.info("Complete result ${e}, state = ${s.name}") }

            }, { Logger2.e(it) }).let { addLifecycleDisposable(it) }
    }

    /**
     * Public so the view can leave directly; it also serves as the close action and as the
     * fallback in attachView and dispatchUserStatus.
     */
    fun closeFlow() {
        router.exit()
    }

    /** Moxy looks the view state up by name: IbanStartPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : FlowComponentFactory()
}
