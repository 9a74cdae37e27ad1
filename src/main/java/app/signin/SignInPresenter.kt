/*
 * Drives an email sign-in screen. The terms checkbox, the typed email and a progress flag live in
 * behavior subjects. Suggestion, field-error and submit-enabled streams are derived from those
 * subjects and bound to the view on first attach. Text from onEmailChanged passes through the
 * matchers to a suggestion, which is merged with dispatched errors into the field error.
 * signInWithEmail sends the request, toggles progress around it, and on success opens the verify
 * screen; failures go to the delegated ErrorDispatcher. Every subscription is registered as a
 * lifecycle disposable.
 */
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
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import logging.Logger2
import app.manager.AuthInteractor
import app.ui.openVerifyScreen
import app.validation.EmailUtils
import java.util.concurrent.TimeUnit

class SignInPresenter(
        private val router: Router,
        private val authInteractor: AuthInteractor,
        private val common: AppDependencies,
        private val errorHandlerDelegate: ErrorDispatcher) : BasePresenter<SignInView>(), ErrorDispatcher by errorHandlerDelegate {

    private val termsAccepted = BehaviorSubject.createDefault(false)
    private val emailSubject = BehaviorSubject.createDefault(Optional.absent<String>())
    private val inProgressSubject = BehaviorSubject.createDefault(false)
    /**
     * Each matcher receives the current email, or null when absent, and returns a suggestion or
     * null. Order matters because mapSuggestion stops at the first hit. An empty list yields no
     * suggestion, so it never blocks submitting.
     */
    val matchers = mutableListOf<(String?) -> String?>()

    // true when no email was typed within the last second; the first value is skipped
    private val emailSuggestionsEmpty = emailSubject.filter { it.isPresent }
            .buffer(1, TimeUnit.SECONDS)
            .map { it.isEmpty() }
            .distinctUntilChanged()
            .skip(1)

    private val suggestion = emailSubject.distinctUntilChanged().map(::mapSuggestion).distinctUntilChanged()
    /**
     * A suggestion surfaces only after typing pauses. The initial empty buffers give true, which
     * skip drops. Typing then gives false. A full second without input gives true, and any present
     * suggestion is emitted.
     */
    private val emailOrNull: Observable<Optional<String>> = Observable
            .combineLatest(suggestion, emailSuggestionsEmpty, { s, e -> if (e && s.isPresent) s else Optional.absent() })
            .distinctUntilChanged()

    // first non-null suggestion of the matchers
    private fun mapSuggestion(email: Optional<String>): Optional<String> {
        var suggestion: String? = null
        // An absent email is passed to each matcher as null.
        for (f in matchers) {
            suggestion = f(email.orNull())
            if (suggestion != null) {
                break
            }
        }
        return Optional.fromNullable(suggestion)
    }

    /**
     * A shown suggestion takes precedence over the error message. Nothing is emitted until
     * emailOrNull first emits.
     */
    private val emailError: Observable<Optional<String>> = Observable.combineLatest(
            emailOrNull,
            observeErrors().distinctUntilChanged(),
            { emailSuggest, errorMessage -> Optional.fromNullable(emailSuggest.orNull() ?: errorMessage.orNull()) }
    )

    /**
     * This uses the undelayed suggestion stream, so the button disables as soon as a matcher hits,
     * before the suggestion is shown after the pause.
     */
    private val canSubmit: Observable<Boolean> = Observable.combineLatest(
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
        if (checked) {
            // Checking the box records two analytics events; unchecking records none.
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
        // Typing clears any error currently shown under the field.
        observeErrors().onNext(Optional.absent())
    }

    fun signInWithEmail(email: String, captcha: String? = null, countryCode: String) {
        common.analytics.trackSignInMethod("sign-in_email")
        val emailReplaced = email.replace("[ ()]+".toRegex(), "")
        // nothing is sent while the terms state is unknown
        val accepted = termsAccepted.value ?: return
        // Progress turns on at subscription, and doFinally turns it off after success or error,
        // which re-enables canSubmit.
        authInteractor.signUpByPhone(email = emailReplaced, country = countryCode, agreeTerms = accepted, captcha = captcha)
                .doOnSubscribe { inProgressSubject.onNext(true) }
                .doFinally { inProgressSubject.onNext(false) }
                .doOnSuccess {
                    common.analytics.trackVerificationCodeSent()
                }.let {
                    // The verify screen receives the unstripped email as destination. Errors are
                    // dispatched under the "email" key with a callback that opens the country
                    // picker.
                    addLifecycleDisposable(it.subscribe(
                            { verifyResponse ->
                                openVerifyScreen(
                                        router,
                                            verifyResponse.next.toString(),
                                            VerifyData(verifyResponse, SignUpSource, destination = email, step = AuthStep.SIGNIN_EMAIL)
                                    )
                            },
                            { dispatchError(it, "email", { viewState.showCountryPicker() }) }
                    ))
                }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        common.analytics.trackSignInScreenOpened()
        // The loaded countries go to detectCountry; a failure is only logged.
        common.profileInteractor.getProfileCountries()
                .observeOn(common.schedulers.ui())
                .also {
                    addLifecycleDisposable(it.subscribe(viewState::detectCountry, Logger2::d))
                }

        // Each view binding is switched to the UI scheduler, and its errors are logged rather than
        // shown.
        canSubmit
                .distinctUntilChanged()
                .observeOn(common.schedulers.ui())
                .also {
                    addLifecycleDisposable(it.subscribe(viewState::setNextEnabled, Logger2::d))
                }

        inProgressSubject
                .distinctUntilChanged()
                .observeOn(common.schedulers.ui())
                .also {
                    addLifecycleDisposable(it.subscribe(viewState::setProgressVisible, Logger2::d))
                }

        emailError
                .distinctUntilChanged()
                .observeOn(common.schedulers.ui())
                .also {
                    addLifecycleDisposable(it.subscribe({ viewState.setEmailError(it.orNull()) }, Logger2::d))
                }
    }
}
