/*
 * Drives a phone-number entry screen. Text, country and flags go into BehaviorSubjects, which are
 * combined into RxJava streams that decide the submit button state and which message to show.
 * onFirstViewAttach subscribes those streams so they feed the view on the UI scheduler. On submit,
 * verifyPhone strips formatting and, depending on the type string, requests either a phone change
 * or a phone sign-up. Both requests toggle the loading subject and, on success, open the verify
 * screen with data built from the country and verifyType.
 */
package app.phoneinput

import app.ui.openVerifyScreen

import android.telephony.PhoneNumberUtils
import app.base.BasePresenter
import app.exchange.AuthStep
import app.exchange4.AppDependencies
import app.mainflow.SelectedTab
import app.manager.AuthInteractor
import app.auth.AppRouter
import app.wallet.tabs.OverviewTab
import com.github.terrakok.cicerone.Router
import com.google.common.base.Optional
import com.weldano.app.R
import com.weldano.models.entity.Country
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.code.ChangePhoneSource
import com.weldano.ui.verify.code.SignUpSource
import com.weldano.ui.verify.code.VerifyData
import errors.ErrorDispatcher
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

class PhonePresenter(
        private val router: Router,
        private val authInteractor: AuthInteractor,
        private val common: AppDependencies,
        private val errorHandlerDelegate: ErrorDispatcher
) : BasePresenter<ExchangeView>(), ErrorDispatcher by errorHandlerDelegate {

    /**
     * Starts absent, so submitEnabled stays false and verifyPhone does nothing until setCountry is
     * called.
     */
    private val selectedCountry = BehaviorSubject.createDefault<Optional<Country>>(Optional.absent())

    /**
     * Absent only before the first setPhoneNumber call, so the isPresent filters below skip just
     * the initial default.
     */
    private val phoneSubject = BehaviorSubject.createDefault<Optional<String>>(Optional.absent())
    /**
     * Defaults to false, which keeps the button disabled; its current value is also sent as
     * agreeTerms in requestPhoneSignUp.
     */
    private val inputEnabled = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Each request sets this true on subscribe and false in doFinally, so it drives both the
     * progress view and submitEnabled.
     */
    private val loading = BehaviorSubject.createDefault<Boolean>(false)

    // true when no phone input arrived during the last second
    private val canSendCode = phoneSubject
            .filter { it.isPresent }
            .buffer(1, TimeUnit.SECONDS)
            .map { it.isEmpty() }
            .distinctUntilChanged()
            .skip(1L)

    // Validators for outgoing phone value
    val phoneFormatters = mutableListOf<(String?) -> String?>()

    /**
     * Runs every formatter over the current text and keeps the first non-null result as a
     * validation message; absent means the text passed all of them. Formatters added later only
     * affect the next distinct text.
     */
    private val phoneValue = phoneSubject
            .distinctUntilChanged()
            .map { value ->
                val errors = phoneFormatters.mapNotNull { formatter -> formatter(value.orNull()) }
                Optional.fromNullable(errors.firstOrNull())
            }
            .distinctUntilChanged()

    /**
     * A message passes only while canSendCode is true. Because of skip(1), combineLatest emits
     * nothing until the first change between the typing and paused states.
     */
    private val combinedPhone = Observable
            .combineLatest(phoneValue, canSendCode) { value, enabled ->
                if (enabled && value.isPresent) {
                    value
                } else {
                    Optional.absent<String>()
                }
            }
            .distinctUntilChanged()

    /**
     * Prefers the validation message and falls back to the server error from the dispatcher,
     * emitting absent when neither exists. setPhoneNumber pushes absent into the error stream, so
     * a new keystroke clears a stale server error.
     */
    private val resolvedPhone = Observable
            .combineLatest(combinedPhone, errorHandlerDelegate.observeErrors().distinctUntilChanged()) { phone, error -> // Заполнение ошибки с сервера
                Optional.fromNullable(phone.orNull() ?: error.orNull())
            }

    /**
     * startWith puts false ahead of the subject's current value, so a subscriber first sees false
     * and then the real state.
     */
    private val countrySelected = selectedCountry
            .map { it.isPresent }
            .startWith(false)

    /**
     * Enabled only when input is on, nothing is loading, a country and text exist and no
     * validation message is present. The text must also be longer than 4 characters: "12345"
     * passes, "1234" does not.
     */
    private val submitEnabled = Observable.combineLatest(selectedCountry, inputEnabled, phoneSubject, phoneValue, loading) { country, enable, phone, phoneValidation, isLoading ->
        enable && !isLoading && country.isPresent && phone.isPresent && !phoneValidation.isPresent && phone.get().length > 4
    }

    /**
     * A value matching neither the SET_PASSWORD nor the IBAN url selects the sign-up request, the
     * SIGNIN_PHONE step, a null password and the exit path after login.
     */
    var verifyType: String = ""

    /**
     * Does nothing without a selected country. SET_PASSWORD and IBAN types go to
     * requestPhoneChange, which ignores captcha; others go to requestPhoneSignUp. The regex
     * removes spaces, hyphens and parentheses, so "+1 (555) 010-9999" becomes "+15550109999".
     */
    fun verifyPhone(type: String, phone: String, captcha: String? = null) {
        selectedCountry.value?.orNull()?.let { code ->
            common.analytics.trackCountryCode(code.name)
            if (type == VerifyType.SET_PASSWORD.url || type == VerifyType.IBAN.url) {
                requestPhoneChange(phone.replace("[ \\-()]+".toRegex(), ""), code)
            } else {
                requestPhoneSignUp(phone.replace("[ \\-()]+".toRegex(), ""), code, captcha, false)
            }
        }
    }

    fun setPhoneNumber(phone: String) {
        phoneSubject.onNext(Optional.of(phone))
        errorHandlerDelegate.observeErrors().onNext(Optional.absent())
    }

    fun observeNotVerified() {
        countrySelected
                .filter { !it }
                .map { navigateToConfirm(true) }
    }

    fun setCountry(country: Country) {
        selectedCountry.onNext(Optional.of(country))
    }

    fun navigateToConfirm(b: Boolean) {
        router.navigateTo(AppRouter.openCodes(b))
    }

    /**
     * Analytics fire on every true value, including repeated ones.
     */
    fun setInputEnabled(b: Boolean) {
        inputEnabled.onNext(b)
        if (b) {
            common.analytics.trackPhoneEntered()
        }
    }

    fun goToSignIn() {
        common.analytics.trackSignInClicked()
        router.navigateTo(AppRouter.openAgreements())
    }

    /**
     * @param accountTabPosition таб в аккаунте; для [OverviewTab.PORTFOLIO] экран просто закрывается
     */
    fun navigateAfterLogin(accountTabPosition: OverviewTab? = null) {
        // A PORTFOLIO tab takes precedence over verifyType. Otherwise SET_PASSWORD opens the
        // account tab, IBAN opens the portfolio tab, and anything else exits.
        if (accountTabPosition == OverviewTab.PORTFOLIO) {
            router.exit()
        } else if (verifyType == VerifyType.SET_PASSWORD.url) {
            router.navigateTo(AppRouter.openTab(SelectedTab.AccountTab))
        } else if (verifyType == VerifyType.IBAN.url) {
            router.navigateTo(AppRouter.openTab(SelectedTab.PortfolioTab))
        } else {
            router.exit()
        }
    }

    fun onAuthCompleted() {
        common.analytics.trackAuthCompleted()
        // newRootScreen replaces the whole back stack, so this screen cannot be returned to.
        router.newRootScreen(AppRouter.openTips())
    }

    override fun attachView(view: ExchangeView?) {
        super.attachView(view)
        // Registered again on every attach. A chosen Country only refreshes the view here;
        // selectedCountry itself is not changed.
        router.setResultListener("countryChooseResultKey") { updateCountryData(it as Country) }
    }

    /**
     * Each subscription is tied to the presenter's lifecycle disposables and delivers on the UI
     * scheduler; errors are only logged.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        common.analytics.trackPhoneScreenOpened()

        addLifecycleDisposable(
                common.profileInteractor
                        .getProfileCountries()
                        .observeOn(common.schedulers.ui())
                        .subscribe(viewState::showCountries, Timber::e)
        )

        // setRefreshing receives whether a country is chosen, starting with false.
        addLifecycleDisposable(
                countrySelected
                        .distinctUntilChanged()
                        .observeOn(common.schedulers.ui())
                        .subscribe(viewState::setRefreshing, Timber::e)
        )

        addLifecycleDisposable(
                submitEnabled
                        .distinctUntilChanged()
                        .observeOn(common.schedulers.ui())
                        .subscribe(viewState::setButtonEnabled, Timber::e)
        )

        addLifecycleDisposable(
                loading
                        .distinctUntilChanged()
                        .observeOn(common.schedulers.ui())
                        .subscribe(viewState::setProgressVisible, Timber::e)
        )

        // Calls updateCountryData once per distinct selected country.
        addLifecycleDisposable(
                selectedCountry.filter { it.isPresent}.map { it.get() }
                        .distinctUntilChanged()
                        .observeOn(common.schedulers.ui())
                        .subscribe(this::updateCountryData, Timber::e)
        )
        // Shows the merged validation or server message, or clears it by passing null.
        addLifecycleDisposable(
                resolvedPhone
                        .distinctUntilChanged()
                        .observeOn(common.schedulers.ui())
                        .subscribe({ viewState.showError(it.orNull()) }, Timber::e)
        )
    }

    private fun requestPhoneSignUp(value: String, country: Country, captcha: String?, test: Boolean) {
        // inputEnabled always has a value because of its default, so the request always runs, with
        // that value as agreeTerms.
        inputEnabled.value?.let {
            addLifecycleDisposable(
                    authInteractor
                            .signUpByPhone(value, country = country.code, agreeTerms = it, captcha = captcha)
                            .doOnSubscribe { loading.onNext(true) }
                            .doFinally { loading.onNext(false) }
                            .doOnSuccess { common.analytics.trackSignUp() }
                            .subscribe({
                                // A response without next opens no screen, while doFinally still
                                // clears loading.
                                it.next?.let { type ->
                                    openVerifyScreen(
                                            router, type, VerifyData(
                                            it,
                                            SignUpSource,
                                            R.string.common_phone_number_title,
                                            destination = formatPhoneForDisplay(value),
                                            isUS = country.code == "us",
                                            newPhone = value,
                                            password = selectVerifyType(verifyType),
                                            step = signInTypeFor(verifyType)
                                    ))
                                }
                            }) { error ->
                                dispatchError(error, "phone", {
                                    // On failure, dispatchError gets the error with the "phone"
                                    // key and a callback that clears the input field.
                                    viewState.clearInput()
                                })
                            }
            )
        }
    }

    /**
     * Same flow as requestPhoneSignUp, but it uses the profile interactor, records no sign-up
     * analytics and always passes SIGNIN_EMAIL as the step.
     */
    private fun requestPhoneChange(value: String, country: Country) {
        addLifecycleDisposable(
                common.profileInteractor
                        .requestPhoneVerification(value)
                        .doOnSubscribe { loading.onNext(true) }
                        .doFinally { loading.onNext(false) }
                        .subscribe({
                            it.next?.let { type ->
                                openVerifyScreen(
                                        router, type, VerifyData(
                                        it,
                                        ChangePhoneSource,
                                        R.string.common_phone_number_title,
                                        destination = formatPhoneForDisplay(value),
                                        isUS = country.code == "us",
                                        newPhone = value,
                                        password = selectVerifyType(verifyType),
                                        step = AuthStep.SIGNIN_EMAIL
                                ))
                            }
                        }) { error ->
                            dispatchError(error, "phone", {
                                viewState.clearInput()
                            })
                        })
    }

    /**
     * PhoneNumberUtils gets the selected country's code upper-cased, e.g. "us" becomes "US". With
     * no country or a null result, the unformatted digits are returned.
     */
    private fun formatPhoneForDisplay(value: String) = selectedCountry.value?.orNull()?.code?.uppercase(Locale.ROOT)?.let { PhoneNumberUtils.formatNumber(value, it) }
            ?: value

    /**
     * Returns verifyType itself, not the argument, for SET_PASSWORD or IBAN; both callers pass
     * verifyType, so the two are equal.
     */
    private fun selectVerifyType(type: String): String? {
        return if (type == VerifyType.SET_PASSWORD.url || type == VerifyType.IBAN.url) {
            verifyType
        } else null
    }

    /**
     * SET_PASSWORD and any unmatched type both give SIGNIN_PHONE; only IBAN maps to
     * SET_PHONE_IBAN.
     */
    private fun signInTypeFor(type: String): AuthStep {
        return when {
            type == VerifyType.SET_PASSWORD.url -> AuthStep.SIGNIN_PHONE
            type == VerifyType.IBAN.url -> AuthStep.SET_PHONE_IBAN
            else -> AuthStep.SIGNIN_PHONE
        }
    }

    /**
     * The country name, phone code, and code with mask go into view methods named showCurrency,
     * showAmount and showRate.
     */
    private fun updateCountryData(country: Country) {
        common.analytics.trackCountryChosen(country.name, country.phoneCode, country.code)
        viewState.showCurrency(country.name)
        viewState.showAmount(country.phoneCode)
        viewState.showRate(country.code, country.phoneMask)
    }

    /** Moxy looks the view state up by name: PhonePresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : PhoneInputModule()
}
