/*
 * Drives the KYC screen by pushing each status from the account's KYC stream to the view, and by
 * launching the SDK flow with a freshly fetched token. On completion it checks whether an
 * agreement screen must open. Lifecycle-bound subscriptions are disposed with the presenter.
 */
package app.kyc3

import app.ui.toVerificationStatus

import com.github.terrakok.cicerone.Router

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.bindcard.ZeroHashDisclaimerResponse
import app.exchange.VerificationStatus
import app.flow.FlowRouter
import app.mainflow.SelectedTab
import app.manager.AuthInteractor
import app.prefs.KycHolder
import app.ui.LoginPresenter
import app.wallet3.AccountService
import alert.UiMessage
import alert.UiMessageBus
import i6.AgreementOpenType
import logging.Logger2
import io.reactivex.rxkotlin.subscribeBy

class KycPresenter(
    private val profileInteractor: AccountService,
    private val errorHandler: LoginPresenter,
    private val router : Router,
    private val notifier: UiMessageBus,
    private val kycHolder: KycHolder,
    private val analytics: AnalyticsDispatcher,
    private val authInteractor : AuthInteractor
) : BasePresenter<KycView>() {
    /**
     * Chooses which analytics event the when blocks report; while it is null, neither block
     * reports anything.
     */
    private var currentStep: KycStep? = null

    /**
     * Returns the status last stored in KycHolder, which the SDK state callback in proceedWithKyc
     * updates.
     */
    fun getCurrentState() = kycHolder.kycStatus

    fun startKyc() {
        // Navigation to the portfolio tab happens only after user data is removed; a failure is
        // logged and the user stays put.
        addLifecycleDisposable(authInteractor.removeUserData().subscribe({
            router.navigateTo(AppRouter.openTab(SelectedTab.PortfolioTab))
        },{
            Logger2.log(it)
        }))
    }

    fun openSupport() {
        router.navigateTo( AppRouter.openServiceInfo() )
    }

    fun proceedWithKyc() {
        when (currentStep) {
            KycStep.KYC_START -> {
                analytics.onDeeplink()
            }

            KycStep.KYC_BANNER -> {
                analytics.onSettingsOpened()
            }

            else -> Unit
        }
        // A missing token is sent as an empty string. The result is destructured into the access
        // token and the handler that showKycFlow needs. Errors go to errorHandler, whose callback
        // posts an alert.
        addLifecycleDisposable(profileInteractor.tryLogin(authInteractor.getToken().orEmpty()).subscribe(
            { ( kycToken, sdkTheme) ->
                analytics.onCacheCleared()
                // Only the first SDK state is mapped and stored; a stored FAIL also reports an
                // analytics event. onError is left null.
                viewState.showKycFlow(
                    kycAccess = kycToken,
                    sdkTheme = sdkTheme,
                    onError = null,
                    onStateChanged = { state, _ ->
                        kycHolder.setKycStatus( toVerificationStatus( state ))
                        if(kycHolder.kycStatus == VerificationStatus.FAIL) {
                            analytics.onPinEntered()
                        }
                    },
                    onComplete = { event, snsSDKState ->
                        analytics.onTradeClosed()
                        viewState.onKycCompleted()
                        checkAgreement()
                        Logger2.log("Complete result $event, state = ${snsSDKState.name}")
                    }
                )
            },
            {
                errorHandler.proceed(it) { title, message, extra ->
                    notifier.post(UiMessage.AlertMessage(title, message, extra))
                }
            }
        ))
    }

    /**
     * Reports an analytics event, then repeats startKyc's data removal and navigation.
     */
    fun restartKyc() {
        analytics.onSupportChat()
        startKyc()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        when (currentStep) {
            KycStep.KYC_START -> {
                analytics.onSocialLogin()
            }

            KycStep.KYC_WALLET -> {
                analytics.onCaptchaSolved()
            }

            else -> Unit
        }
        // The view is read-only while the status is REVIEW or INCOMPLETE; every status is both
        // shown and rendered.
        addLifecycleDisposable(profileInteractor.observeKyc().subscribeBy(onNext = {
            viewState.showStatus(it)
            viewState.setReadOnly(
                it == VerificationStatus.REVIEW
                        || it == VerificationStatus.INCOMPLETE
            )
            viewState.renderState(
               it
            )
        }))
    }
    /**
     * Does nothing without a token; otherwise it opens the agreement screen only for a non-null
     * response with zhDisclaimerShow set, and it only logs errors.
     */
    private fun checkAgreement() {
        authInteractor.getToken()?.let {
            authInteractor.validateToken(it).subscribe({ it: ZeroHashDisclaimerResponse? ->
                if (it != null) {
                    if (it.zhDisclaimerShow) {
                        FlowRouter(router).navigateTo(AppRouter.openKycState(AgreementOpenType.AgreementKyc))
                    }
                }
            }, {
                Logger2.log(it)
            })
        }
    }

    private enum class KycStep {
        KYC_START,
        KYC_BANNER,
        KYC_WALLET
    }

    /** Moxy looks the view state up by name: KycPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : KycFlowProvider()
}
