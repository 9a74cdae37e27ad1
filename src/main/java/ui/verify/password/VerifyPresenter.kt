/*
 * Drives the password step of verification: it submits the entered password through the injected
 * BaseVerifyController and, depending on the response's next step, either opens the service info
 * screen or replaces the screen with the next verify step carrying a new VerifyData. It also
 * starts a password reset through a separately built ChangePasswordController, opens messenger
 * help, and handles logout and back through the Cicerone router. Rx chains are registered with
 * addLifecycleDisposable, and results reach the UI only through the VerifyView viewState.
 */
package ui.verify.password

import com.github.terrakok.cicerone.Router

import android.text.TextUtils
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.manager.AuthInteractor
import app.manager.MessengerManager
import app.exchange.AuthStep
import logging.Logger2
import app.ui.LocalizedResources
import app.ui.openVerifyScreenByName
import app.ui.replaceVerifyScreen
import app.phone.BaseVerifyController
import app.phone.ChangePasswordController
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.code.ChangePasswordSource
import com.weldano.ui.verify.code.VerifyData
import moxy.InjectViewState
import app.base.BasePresenter

@InjectViewState
class VerifyPresenter(
    private val router: Router,
    private val verifyController: BaseVerifyController,
    private val messengerManager: MessengerManager,
    private val authInteractor: AuthInteractor,
    private val resourceManager: LocalizedResources,
    private val analytics: AnalyticsDispatcher
) : BasePresenter<VerifyView>() {
    /**
     * Starts empty and is only set by setVerifyToken from the fragment.
     */
    private var verifyToken = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.onLogout()
    }

    /**
     * Reached from the code-expired dialog; the user is logged out before the router moves on.
     */
    fun logoutToStart() {
        authInteractor.logoutUser()
        router.navigateTo(AppRouter.openLimitsInfo())
    }

    fun goBack() = router.exit()

    fun setVerifyToken(token: String) {
        verifyToken = token
    }

    /**
     * Builds a ChangePasswordController for the controller's current verifyData with
     * VerifyType.SEND_EMAIL and submits an empty code. A response without a next step opens
     * nothing. Otherwise, the next screen gets VerifyData tagged with ChangePasswordSource and the
     * forgot-password step. An error with a null message shows nothing.
     */
    fun requestPasswordReset() {
        analytics.onCardAdded()
        addLifecycleDisposable(
            ChangePasswordController(
                router,
                authInteractor,
                resourceManager,
                verifyController.verifyData,
                VerifyType.SEND_EMAIL
            ).submitCode("")
                .doOnSubscribe { viewState.setLoading(true) }
                .doFinally { viewState.setLoading(false) }
                .subscribe(
                    { verifyResponse ->
                        openVerifyScreenByName(
                            verifyResponse.next ?: return@subscribe,
                            router,
                            VerifyData(
                                verifyResponse,
                                verifySource = ChangePasswordSource,
                                source = verifyResponse.masked,
                                step = AuthStep.SIGNIN_PASSWORD_FORGOT
                            )
                        )
                    },
                    { throwable ->
                        throwable.message?.let { viewState.showError(it) }
                    }
                )
        )
    }

    /**
     * Messenger errors are only logged; success needs no UI change.
     */
    fun loadHelp() {
        analytics.onFaqOpened()
        addLifecycleDisposable(
            messengerManager.showMessengerRx()
                .subscribe(
                    {},
                    { throwable -> Logger2.error(throwable) }
                )
        )
    }


    fun submitPassword(password: String) {
        // Empty input returns before any analytics event or request.
        if (TextUtils.isEmpty(password)) return
        analytics.onVideoPlayed()
        val disposable = verifyController.submitCode(password)
        // Loading is turned on at subscription and off on either success or error.
        addLifecycleDisposable(
            disposable
                .doOnSubscribe { viewState.setLoading(true) }
                .doOnError { viewState.setLoading(false) }
                .doOnSuccess { viewState.setLoading(false) }
                .subscribe(
                    { verifyResponse ->
                        if (verifyResponse.next == null) {
                            // A response without a next step ends verification here, so the flow
                            // moves on to the service info screen.
                            analytics.onWalletOpened()
                            analytics.onScreenClosed()
                            router.navigateTo(AppRouter.openServiceInfo())
                        } else {
                            verifyResponse.run {
                                // A null or blank key, for example "  ", is replaced with the
                                // controller's targetValue, so the next screen still receives a
                                // key.
                                if (key.isNullOrBlank()) copy(key = verifyController.targetValue) else this
                            }.apply {
                                //save verify key and navigate
                                replaceVerifyScreen(
                                    router,
                                    next.toString(),
                                    VerifyData(
                                        key.orEmpty(),
                                        verifyController.codeLength,
                                        verifyController.resendDelay,
                                        verifyController.verifySource,
                                        source = masked,
                                        editToken = editToken,
                                        isUS = verifyController.verifyData.isUS,
                                        password = password
                                    )
                                )
                            }
                        }
                        // Logged after both branches, once the navigation has been requested.
                        Logger2.info(verifyResponse.toString())
                    },
                    { throwable ->
                        analytics.onProfileViewed()
                        // An invalid-key error shows the expiry dialog and then still the error
                        // below; a null message is shown as "error".
                        if (throwable.message?.contains("Key is invalid.") == true) viewState.showCodeExpired()
                        viewState.showError(throwable.message ?: "error")
                        Logger2.error(throwable)
                    }
                )
        )
    }
}
