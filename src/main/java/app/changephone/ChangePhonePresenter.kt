/*
 * Drives a phone-change screen: country, phone input and loading live in BehaviorSubjects, and
 * derived streams feed the view's input, submit and error state. The country comes from the picker
 * result registered in attachView, or from a lookup of the current user's country code. That
 * lookup runs in onFirstViewAttach, so setCurrentUser must be called before then for it to happen.
 * submitPhone requests verification and routes the response to a verify screen.
 */
package app.changephone

import app.ui.openVerifyScreenByName

import com.github.terrakok.cicerone.Router

import app.analytics.AnalyticsDispatcher
import app.api2.ResultFactory
import app.auth.AppRouter
import app.base.BasePresenter
import app.exchange.AuthStep
import app.wallet3.AccountService
import com.google.common.base.Optional
import com.weldano.app.R
import com.weldano.models.entity.Country
import com.weldano.models.entity.usercheck.User
import com.weldano.ui.verify.code.ChangePhoneSource
import com.weldano.ui.verify.code.VerifyData
import errors.ErrorDispatcher
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import logging.Logger2

class ChangePhonePresenter(
        private val router: Router,
        private val profileInteractor: AccountService,
        private val analytics: AnalyticsDispatcher,
        private val schedulers: ResultFactory,
        private val errorHandler: ErrorDispatcher
) : BasePresenter<ChangePhoneView>(), ErrorDispatcher by errorHandler {

    /**
     * Read both by the country lookup in onFirstViewAttach and when submitPhone picks a step and
     * destination; null means no lookup and phone verification.
     */
    private var currentUser: User? = null;

    /**
     * Stays absent until a picker result or the user's country lookup pushes a value; gates phone
     * input and submit.
     */
    private val selectedCountry: BehaviorSubject<Optional<Country>> = BehaviorSubject.createDefault(Optional.absent());

    private val phoneSubject: BehaviorSubject<Optional<String>> = BehaviorSubject.createDefault(Optional.absent());

    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false);

    /**
     * Emits true when a whole one-second window passes with no entered phone, and false while
     * input keeps arriving. Example: typing at 0.3s gives [x] → false; an idle next window gives
     * [] → true. The first distinct value is dropped by skip(1), so validatedPhone waits for a
     * later window.
     */
    private val codeAllowed: Observable<Boolean> = phoneSubject
            .filter { it.isPresent }
            .buffer(1, TimeUnit.SECONDS)
            .map { it.isEmpty() }
            .distinctUntilChanged()
            .skip(1);

    /**
     * Filled by callers through getTransformers and read on every new phone value, so a
     * transformer added later applies only to later input; with an empty list phoneValue stays
     * absent.
     */
    private val transformers: MutableList<(String?) -> String?> = mutableListOf()

    // first non-null result of the transformers for the entered phone
    private val phoneValue = phoneSubject
            .distinctUntilChanged()
            .map {
                Optional.fromNullable(
                        transformers.asSequence().mapNotNull { transformer -> transformer(it.orNull()) }.firstOrNull()
                )
            }.distinctUntilChanged()

    /**
     * Present only when input has paused (codeAllowed true) and a transformer produced a value;
     * otherwise absent.
     */
    private val validatedPhone: Observable<Optional<String>> = Observable
            .combineLatest(phoneValue, codeAllowed) { lastCodes, validate ->
                Optional.fromNullable(if (validate && lastCodes.isPresent) lastCodes.orNull() else null)
                        ?: Optional.absent()
            }.distinctUntilChanged()

    /**
     * Prefers the transformed phone value and falls back to the latest dispatched error; the
     * result is what the view shows through setPhoneError.
     */
    private val phoneToSubmit = Observable.combineLatest(
            validatedPhone,
            observeErrors().distinctUntilChanged()
    ) { c1, c2 -> Optional.fromNullable(c1.orNull() ?: c2.orNull()) }

    private val countryChosen = selectedCountry.map { it.isPresent }

    /**
     * Example: country chosen, "12345" entered (length 5), not loading and no transformer result
     * gives true; "1234" or any transformer result gives false.
     */
    private val submitEnabled = Observable.combineLatest(
            selectedCountry, phoneSubject, phoneValue, loadingSubject
    ) { country, phone, phoneSent, loading ->
        !loading
                && country.isPresent
                && phone.isPresent
                && !phoneSent.isPresent
                && phone.get().length > 4
    };


    override fun attachView(view: ChangePhoneView?) {
        super.attachView(view)
        // Registered on every attach; the picker result is cast to Country, logged, then pushed
        // into selectedCountry.
        router.setResultListener("countryChooseResultKey") {
            val country = it as Country
            analytics.logCountrySelected(country.name, country.code, country.phoneCode)
            selectedCountry.onNext(Optional.fromNullable(country))
        }
    }

    override fun observeErrors() = errorHandler.observeErrors()

    fun getTransformers() = transformers;

    fun setCurrentUser(user: User?) {
        currentUser = user;
    }

    fun openCountrySelection() {
        router.navigateTo(
                AppRouter.openCodes(true)
        )
    }

    fun openSupportScreen() {
        router.navigateTo(
                AppRouter.openLanding()
        )
    }

    fun setPhone(phone: String?) {
        phoneSubject.onNext(Optional.fromNullable(phone))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Without a user or country code no lookup happens and the country stays absent until
        // picked; lookup failures are only logged.
        currentUser?.countryCode?.let { code ->
            profileInteractor
                    .getCurrentCountry(code)
                    .subscribe({ selectedCountry.onNext(Optional.fromNullable(it)) },
                            { Logger2.error("County not found", it) })
                    .let(::addLifecycleDisposable)

        }

        // Each binding is held as a lifecycle disposable and switched to schedulers.success()
        // before touching the view; errors are only logged.
        countryChosen
                .distinctUntilChanged()
                .observeOn(schedulers.success())
                .subscribe(viewState::setPhoneInputEnabled, { Logger2.d(it) })
                .let(::addLifecycleDisposable)

        submitEnabled
                .distinctUntilChanged()
                .observeOn(schedulers.success())
                .subscribe(viewState::setSubmitEnabled, { Logger2.d(it) })
                .let(::addLifecycleDisposable)

        loadingSubject
                .distinctUntilChanged()
                .observeOn(schedulers.success())
                .subscribe(viewState::setLoading, { Logger2.d(it) })
                .let(::addLifecycleDisposable)

        selectedCountry
                .filter { it.isPresent }
                .map { it.get() }
                .distinctUntilChanged()
                .observeOn(schedulers.success())
                .subscribe({ updateCountryData(it) }, { Logger2.d(it) })
                .let(::addLifecycleDisposable)

        phoneToSubmit
                .distinctUntilChanged()
                .observeOn(schedulers.success())
                .subscribe({ viewState.setPhoneError(it.orNull()) }, { Logger2.d(it) })
                .let(::addLifecycleDisposable)


    }

    private fun updateCountryData(country: Country) {
        viewState.setButtonText(country.name);
        viewState.setPhonePrefix(country.phoneCode)
        viewState.setCountryFormat(country.code, country.phoneMask)
    }

    fun submitPhone(phone: String, s: String = "") {
        // Loading is set on the view directly around the request, not through loadingSubject.
        analytics.logPhoneChange()
        profileInteractor
                .requestPhoneVerification(phone, captcha = s)
                .doOnSubscribe { viewState.setLoading(true) }
                .doFinally { viewState.setLoading(false) }
                .subscribe({
                    // A response without a next step opens no verify screen.
                    it.next?.let { token ->
                        val current = currentUser
                        // Strong-security users confirm by email next; others confirm by phone.
                        val secondVerify: AuthStep?;
                        if (current?.strongSecurity == true) {
                            secondVerify = AuthStep.CHANGE_PHONE_VERIFY_EMAIL;
                        } else {
                            secondVerify = AuthStep.CHANGE_PHONE_VERIFY_PHONE;
                        }

                        // With strong security the code goes to the user's email, falling back to
                        // the new phone when the email is null; destinationNext is always the new
                        // phone.
                        openVerifyScreenByName(
                                token,
                                router,
                                VerifyData(
                                        verifyResponse = it,
                                        titleRes = R.string.common_edit_phone_title,
                                        destination = if (current?.strongSecurity == true) currentUser?.email ?: phone else phone,
                                        destinationNext = phone,
                                        verifySource = ChangePhoneSource,
                                        step = secondVerify
                                )
                        )
                    }
                }, {
                    // Failures are dispatched under the "phone" key, and the captcha runs
                    // for them.
                    dispatchError(
                            it, "phone", { viewState.showCountryPicker() }, true
                    )
                })
                .let(::addLifecycleDisposable)
    }

    /** Moxy looks the view state up by name: ChangePhonePresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : ViewProxyFactory()
}
