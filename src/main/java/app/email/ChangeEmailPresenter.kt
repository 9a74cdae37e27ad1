/*
 * Drives the change-email screen: it checks typed addresses, asks AccountService for a
 * verification step for the new email, and routes to the matching verify screen. The stored user,
 * given through setCurrentUser, feeds both the Same-address check and the VerifyData sent onward,
 * so it should be set before input arrives. Network calls and the error stream are Rx
 * subscriptions registered with the presenter's lifecycle, and failures go through the delegated
 * ErrorDispatcher.
 */
package app.email

import app.ui.openVerifyScreenByName

import com.github.terrakok.cicerone.Router

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.exchange.AuthStep
import logging.Logger2
import app.api2.ResultFactory
import app.ui.LocalizedResources
import app.validation.EmailUtils
import app.wallet3.AccountService
import com.google.common.base.Optional
import com.weldano.app.R
import com.weldano.models.entity.usercheck.User
import com.weldano.ui.verify.code.ChangeEmailSource
import com.weldano.ui.verify.code.VerifyData
import errors.ErrorDispatcher

/**
 * Implements ErrorDispatcher by delegating to errorHandlerDelegate, so the dispatchError and
 * observeErrors calls below run there.
 */
class ChangeEmailPresenter(
    private val router: Router,
    private val profileInteractor: AccountService,
    private val resourceManager: LocalizedResources,
    private val analytics: AnalyticsDispatcher,
    private val errorHandlerDelegate: ErrorDispatcher,
    private val schedulers: ResultFactory
) : BasePresenter<ChangeEmailView>(), ErrorDispatcher by errorHandlerDelegate {

    /**
     * Set only through setCurrentUser; while it is null, no input is reported as Same and the
     * verify step receives a null user.
     */
    private var currentUser: User? = null
    private var currentEmailPresent = false

    fun openNextScreen() {
        router.navigateTo(AppRouter.openLanding())
    }

    fun validateEmail(email: String) {
        // Checks run in order, so an empty string is Empty rather than NotEmail, and an invalid
        // address is NotEmail even if it matches the stored one. For example, a valid address
        // equal to the user's stored email gives Same, which disables Continue.
        val isEmailCorrect = when {
            email.isEmpty() -> EmailValidationState.Empty
            !EmailUtils.isValidEmail(email) -> EmailValidationState.NotEmail
            currentUser?.email == email -> EmailValidationState.Same
            else -> EmailValidationState.Valid
        }
        viewState.showValidationState(isEmailCorrect)
        viewState.setContinueEnabled(isEmailCorrect == EmailValidationState.Valid)
    }

    fun requestCodeForEmail(newEmail: String, phone: String? = null) {
        analytics.onFaqOpened()

        // Loading shows on subscribe and clears in doFinally, which runs after success, error or
        // disposal. A response whose next is null opens no screen.
        addLifecycleDisposable(
            profileInteractor
                .requestVerification(newEmail, captcha = phone)
                .doOnSubscribe { viewState.setLoading(true) }
                .doFinally { viewState.setLoading(false) }
                .subscribe(
                    { response ->
                        response.next?.also { nextScreen ->
                            val userInfo = when {
                                // When there is no stored email or no user, the code is verified
                                // at the new address; otherwise the destination is the stored
                                // phone, which may itself be null.
                                currentUser?.email.isNullOrBlank() -> newEmail
                                else -> currentUser?.phone
                            }

                            openVerifyScreenByName(
                                nextScreen, router, VerifyData(
                                    verifyResponse = response,
                                    verifySource = ChangeEmailSource,
                                    titleRes = R.string.common_edit_email_title,
                                    bgColor = resourceManager.getColor(R.color.appbar_bg),
                                    destination = userInfo,
                                    newEmail = newEmail,
                                    user = currentUser,
                                    step = AuthStep.CHANGE_EMAIL_VERIFY_PHONE
                                )
                            )
                        }
                    },
                    {
                        // The error goes to the delegate together with a lambda that closes the
                        // view.
                        dispatchError(it, "", { viewState.close() }, false, null)
                    }
                )
        )
    }

    fun setCurrentUser(user: User?) {
        currentUser = user
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        analytics.onTermsAccepted()

        viewState.setEmailText("")
        // Computed from currentUser at attach time, so it reflects only a user set before the view
        // first attaches.
        currentEmailPresent = !currentUser?.email.isNullOrBlank()

        // Each value from the delegate's error stream clears the email field on the UI scheduler,
        // and a failure of the stream itself is logged.
        addLifecycleDisposable(
            observeErrors()
                .observeOn(schedulers.ui())
                .subscribe(
                    { viewState.resetEmailField() },
                    Logger2::e
                )
        )
    }

    /** Moxy looks the view state up by name: ChangeEmailPresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : EmailViewFactory()
}
