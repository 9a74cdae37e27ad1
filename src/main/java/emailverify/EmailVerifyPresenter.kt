/*
 * Drives an email entry screen that enables Next only for a valid address. On Next it either
 * requests a verification for an email change or logs in for sign-up, then routes to a verify
 * screen or a follow-up screen depending on whether the response carries a next step. Request
 * errors go to the delegated ErrorDispatcher, and progress is shown for the life of each request.
 */
package emailverify

import app.ui.replaceVerifyScreen

import com.github.terrakok.cicerone.Router

import alert.UiMessageBus
import android.util.Patterns
import app.analytics.AnalyticsDispatcher
import app.api2.ResultFactory
import app.auth.AppRouter
import app.base.BasePresenter
import app.exchange.AuthStep
import app.exchange.VerificationStatus
import app.manager.AuthInteractor
import app.prefs.KycHolder
import app.ui.LoginPresenter
import app.wallet3.AccountService
import com.google.common.base.Optional
import com.weldano.app.R
import com.weldano.models.entity.EditToken
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.VerifyEmail
import com.weldano.ui.verify.code.ChangeEmailSource
import com.weldano.ui.verify.code.SignUpSource
import com.weldano.ui.verify.code.VerifyData
import errors.ErrorDispatcher
import logging.Logger2
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class EmailVerifyPresenter(
	private val router: Router,
	private val authInteractor: AuthInteractor,
	private val analytics: AnalyticsDispatcher,
	private val notifier: UiMessageBus,
	private val errorHandler: LoginPresenter,
	private val kycHolder: KycHolder,
	private val profileInteractor: AccountService,
	private val schedulers: ResultFactory,
	private val errorHandlerDelegate: ErrorDispatcher
) : BasePresenter<EmailVerifyView>(), ErrorDispatcher by errorHandlerDelegate {

	/**
	 * Tri-state flag: true and false are set explicitly and null means unset. Null follows the
	 * false branch for analytics but not in onNextClick's change-email test.
	 */
	private var isReg: Boolean? = false
	private var isUS: Boolean? = false

	private val errorSubject = BehaviorSubject.createDefault<Optional<String>>(Optional.absent())

	private var emailSent = false

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()

		// isReg is read once here, so setIsReg must run before the first view attach for it to
		// decide the analytics event.
		if (isReg == true) {
			analytics.onHelpOpened()
		} else {
			analytics.onChatOpened()
		}

		// Next stays off until onEmailChanged sees a valid address.
		viewState.setNextEnabled(false)

		// The subscription lives as long as the presenter. distinctUntilChanged drops repeated
		// values and absent values are skipped below, so showEmail runs only for new non-null
		// emails.
		addLifecycleDisposable(errorSubject
				.distinctUntilChanged()
				.observeOn(schedulers.success())
				.subscribeBy(onError = { Logger2.e(it) }) { email: Optional<String> ->
			val str = email.orNull()
			if (str != null) {
				viewState.showEmail(str)
			}
		})
	}

	private fun changeEmail(email: String, needPassword: Boolean, needEmail: Boolean) {
		addLifecycleDisposable(profileInteractor.requestVerification(email)
			.doOnSubscribe { viewState.showProgress(true) }
			.doFinally { viewState.showProgress(false) }
			.subscribe({
				// A non-null next means another verification step is needed. KYC is marked
				// complete and the verify screen opens for the change-email flow, with the same
				// email used as destination, next destination, new email and after-verify value.
				if (it.next != null) {
					kycHolder.setKycStatus(VerificationStatus.COMPLETE)
					router.navigateTo(
						VerifyEmail(
							VerifyData(
								verifyResponse = it,
								verifySource = ChangeEmailSource,
								destinationNext = email,
								destination = email,
								newEmail = email,
								password = passwordTypeFor(nextPass = needPassword, needEmail = needEmail),
								afterVerify = email,
							)
						).createDestination()
					)
				}

				if (it.next == null) {
					navigateAfterVerify(needPassword)
				}
			}, this::handleError)
		)
	}

	private fun passwordTypeFor(nextPass: Boolean, needEmail: Boolean): String? {
		return when {
			nextPass -> VerifyType.SET_PASSWORD.url
			else -> null
		}
	}

	private fun handleError(error: Throwable) {
		// Errors are tied to the email field. A captcha outcome closes the screen, and completion
		// records an analytics event.
		dispatchError(error, field = "email", onCaptcha = {
			viewState.closeScreen()
		}, true, onFinished = {
			analytics.onContactUs()
		})
	}

	private fun isValidEmail(target: CharSequence) =
		Patterns.EMAIL_ADDRESS.matcher(target).find()

	private fun navigateAfterVerify(needPassword: Boolean, token: String? = null) {
		// Incomplete KYC leads to the optional skip screen with the negated needPassword flag; any
		// other status opens service info.
		if (kycHolder.kycStatus == VerificationStatus.INCOMPLETE) {
			router.navigateTo(AppRouter.openOptionalSkip(!needPassword))
		} else {
			router.navigateTo(AppRouter.openServiceInfo())
		}
	}

	private fun signUp(email: String, captchaTokenInput: EditToken?, captchaToken: String?, needPassword: Boolean, fiatCurrency: String?) {
		// emailSent carries the latest focus state from onFocusChanged into the login call.
		addLifecycleDisposable(authInteractor.logIn(
			email, EditToken(captchaTokenInput?.value), emailSent, authInteractor.getToken(), captchaToken).doOnSubscribe { viewState.showProgress(true) }
			.doFinally { viewState.showProgress(false) }
			.subscribe({
				if (it.next != null) {
					// isReg true picks the phone sign-in email step; false or null picks the
					// new-password step.
					val verifyData = VerifyData(
						verifyResponse = it,
						verifySource = SignUpSource,
						titleRes = R.string.common_email_title,
						newEmail = email,
						isUS = isUS,
						destination = email,
						destinationNext = email,
						password = if (needPassword) VerifyType.SET_PASSWORD.url else null,
						afterVerify = fiatCurrency,
						step = if (isReg == true) AuthStep.SIGNIN_PHONE_VERIFY_EMAIL else AuthStep.NEW_PASSWORD_HAS_NOT_EMAIL,
					)

					replaceVerifyScreen(router, it.next.toString(), verifyData)
				} else {
					// With no next step, isUS is passed as the needPassword argument, with null
					// treated as false.
					navigateAfterVerify(isUS ?: false, token = it.token)
				}
			}, this::handleError)
		)
	}

	fun onCloseClick() {
		authInteractor.logoutUser()
		router.navigateTo(AppRouter.openLimitsInfo())
	}

	fun onEmailChanged(email: String) {
		viewState.setNextEnabled(isValidEmail(email))
	}

	fun onNextClick(email: String, captchaInput: EditToken?, needPassword: Boolean, fiatCurrency: String?, needEmail: Boolean, captchaToken: String?) {
		if (isReg == true) {
			analytics.onCurrencySelected("sign-in_phone-email")
		} else {
			analytics.onSplashShown()
		}

		// An invalid email does nothing beyond the analytics event.
		if (isValidEmail(email)) {
			// Change-email runs when isReg is explicitly false or needEmail is set. For example,
			// isReg null with needEmail false falls through to signUp.
			if ((isReg != null && isReg == false) || needEmail) {
				changeEmail(email, needPassword, needEmail)
			} else {
				signUp(email, captchaInput, captchaToken, needPassword, fiatCurrency)
			}
		}
	}

	fun onFocusChanged(hasFocus: Boolean) {
		// Analytics fire only when the previous call reported focus, that is, when focus leaves
		// after being gained. The new state is stored afterwards.
		if (emailSent) {
			if (isReg == true) {
				analytics.onFingerprint()
			} else {
				analytics.onMenuOpened()
			}
		}
		emailSent = hasFocus
	}

	fun setIsReg(isReg: Boolean?) {
		this.isReg = isReg
	}

	fun setIsUS(isUS: Boolean?) {
		this.isUS = isUS
	}
}
