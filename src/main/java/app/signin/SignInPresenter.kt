package app.signin

import com.github.terrakok.cicerone.Router

import app.auth.AppRouter
import app.base.BasePresenter
import com.google.common.base.Optional
import com.weldano.ui.verify.code.SignUpSource
import com.weldano.ui.verify.code.VerifyData
import app.exchange4.AppDependencies
import errors.ErrorDispatcher
import app.exchange.AuthStep
import kh.l_2
import li.a_2
import app.manager.AuthInteractor
import app.ui.VerifyUtils
import validation.EmailUtils
import java.util.concurrent.TimeUnit

class SignInPresenter(
        private val router: Router,
        private val authInteractor: AuthInteractor,
        private val common: AppDependencies,
        private val errorHandlerDelegate: ErrorDispatcher) : BasePresenter<SignInView>(), ErrorDispatcher by errorHandlerDelegate {

    private val termsAccepted = a_2.T0(false)
    private val emailSubject = a_2.T0(Optional.absent<String>())
    private val inProgressSubject = a_2.T0(false)
    val matchers = mutableListOf<(String?) -> String?>()

    // true when no email was typed within the last second; the first value is skipped
    private val emailSuggestionsEmpty = emailSubject.O { it.isPresent }
            .d(1, TimeUnit.SECONDS)
            .h0 { it.isEmpty() }
            .x()
            .t0(1)

    private val suggestion = emailSubject.x().h0(::mapSuggestion).x()
    /**
     * The suggestion is passed on only while emailSuggestionsEmpty is true. Otherwise the value is
     * absent even when a matcher produced one.
     */
    private val emailOrNull: l_2<Optional<String>> = l_2
            .l(suggestion, emailSuggestionsEmpty, { s, e -> if (e && s.isPresent) s else Optional.absent() })
            .x()

    // first non-null suggestion of the matchers
    private fun mapSuggestion(email: Optional<String>): Optional<String> {
        var suggestion: String? = null
        // Matchers run in list order. An absent email reaches each one as null. With no matchers,
        // or none returning a value, the result is absent.
        for (f in matchers) {
            suggestion = f(email.orNull())
            if (suggestion != null) {
                break
            }
        }
        return Optional.fromNullable(suggestion)
    }

    /**
     * A suggestion from the matchers takes precedence over an error message. When both are absent,
     * the email shows no error.
     */
    private val emailError: l_2<Optional<String>> = l_2.l(
            emailOrNull,
            observeErrors().x(),
            { emailSuggest, errorMessage -> Optional.fromNullable(emailSuggest.orNull() ?: errorMessage.orNull()) }
    )

    private val canSubmit: l_2<Boolean> = l_2.j(
            termsAccepted,
            emailSubject,
            suggestion,
            inProgressSubject,
            { agreement, email, suggest, inProgress ->
                agreement && !inProgress && !suggest.isPresent && email.isPresent && EmailUtils.isValidEmail(email.get())
            }
    )

    fun onTermsChanged(checked: Boolean) {
        termsAccepted.onNext(checked)
        // Analytics fire only when the box is checked, not when it is cleared.
        if (checked) {
            common.analytics.trackTermsChecked()
            common.analytics.trackTermsAccepted()
        }
    }

    fun goToSignUp() {
        common.analytics.trackSignUpClicked()
        common.analytics.trackSignUpClicked()
        router.navigateTo(AppRouter.openAgreements())
    }

    fun goBack() {
        router.exit()
    }

    fun onEmailChanged(email: String) {
        emailSubject.onNext(Optional.of(email))
        // Every edit clears the previous error so emailError does not keep showing a stale
        // message.
        observeErrors().onNext(Optional.absent())
    }

    fun signInWithEmail(email: String, captcha: String? = null, password: String) {
        common.analytics.trackSignInMethod("sign-in_email")
        val emailReplaced = email.replace("[ ()]+".toRegex(), "")
        // nothing is sent while the terms state is unknown
        val accepted = termsAccepted.U0() ?: return
        authInteractor.signUpByPhone(email = emailReplaced, password = password, termsAccepted = accepted, captcha = captcha)
                .n { inProgressSubject.onNext(true) }
                .k { inProgressSubject.onNext(false) }
                .o {
                    common.analytics.trackVerificationCodeSent()
                }.let {
                    addLifecycleDisposable(it.E(
                            { verifyResponse ->
                                VerifyUtils.openVerification(
                                        router,
                                            verifyResponse.next,
                                            VerifyData(verifyResponse, SignUpSource, phone = email, email = email, login = email, identifier = email, step = AuthStep.SIGNIN_EMAIL)
                                    )
                            },
                            { dispatchError(it, "email", { view.showCountryPicker() }) }
                    ))
                }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        common.analytics.trackSignInScreenOpened()
        common.profileInteractor.loadCountries()
                .z(common.schedulers.ui())
                .also {
                    addLifecycleDisposable(it.E(viewState::matchCountry, kn.a_2::d))
                }

        canSubmit
                .x()
                .i0(common.schedulers.ui())
                .also {
                    addLifecycleDisposable(it.y0(viewState::enableGetCodeBtn, kn.a_2::d))
                }

        inProgressSubject
                .x()
                .i0(common.schedulers.ui())
                .also {
                    addLifecycleDisposable(it.y0(viewState::showProgress, kn.a_2::d))
                }

        emailError
                .x()
                .i0(common.schedulers.ui())
                .also {
                    addLifecycleDisposable(it.y0({ view.setEmailError(it.orNull()) }, kn.a_2::d))
                }
    }
}
