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
import kh.l_2

class ChangePhonePresenter(
        private val router: Router,
        private val profileInteractor: AccountService,
        private val analytics: AnalyticsDispatcher,
        private val schedulers: ResultFactory,
        private val errorHandler: ErrorDispatcher
) : BasePresenter<ChangePhoneView>(), ErrorDispatcher by errorHandler {

    private var currentUser: User? = null;

    private val selectedCountry: li.a_2<Optional<Country>> = li.a_2.T0(Optional.absent());

    private val phoneSubject: li.a_2<Optional<String>> = li.a_2.T0(Optional.absent());

    private val loadingSubject: li.a_2<Boolean> = li.a_2.T0(false);

    private val codeAllowed: l_2<Boolean> = phoneSubject
            .O { it.isPresent }
            .d(1, TimeUnit.SECONDS)
            .h0 { it.isEmpty() }
            .x()
            .t0(1);

    private val transformers: MutableList<(String?) -> String?> = mutableListOf()

    // first non-null result of the transformers for the entered phone
    private val phoneValue = phoneSubject
            .x()
            .h0 {
                // Transformers run in list order, so earlier entries win. With an empty list the
                // result is always absent. Callers add entries through getTransformers.
                Optional.fromNullable(
                        transformers.asSequence().mapNotNull { transformer -> transformer(it.orNull()) }.firstOrNull()
                )
            }.x()

    /**
     * Present only when the flag is true and a transformed value exists; otherwise absent.
     */
    private val validatedPhone: l_2<Optional<String>> = l_2
            .l(phoneValue, codeAllowed) { lastCodes, validate ->
                Optional.fromNullable(if (validate && lastCodes.isPresent) lastCodes.orNull() else null)
                        ?: Optional.absent()
            }.x()

    /**
     * The validated phone value takes precedence over the error stream's value. The combined
     * result is what gets shown as the phone error.
     */
    private val phoneToSubmit = l_2.l(
            validatedPhone,
            observeErrors().x()
    ) { c1, c2 -> Optional.fromNullable(c1.orNull() ?: c2.orNull()) }

    private val countryChosen = selectedCountry.h0 { it.isPresent }

    /**
     * Submit is enabled only when not loading, a country and a phone are set, no transformer
     * produced a value, and the phone has more than 4 characters: "12345" passes, "1234" does not.
     */
    private val submitEnabled = l_2.j(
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
        // The result for this key must be a Country, or the cast throws.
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

        // Preselects a country only if setCurrentUser was called with a user that has a country
        // code before streams are subscribed.
        currentUser?.countryCode?.let { code ->
            profileInteractor
                    .getCountryByCode(code)
                    .E({ selectedCountry.onNext(Optional.fromNullable(it)) },
                            { kn.a_2.e(it, "County not found") })
                    .bind()

        }

        countryChosen
                .x()
                .i0(schedulers.success())
                .y0(viewState::enablePhoneInput, { kn.a_2.d(it) })
                .bind()

        submitEnabled
                .x()
                .i0(schedulers.success())
                .y0(viewState::enableGetCodeBtn, { kn.a_2.d(it) })
                .bind()

        loadingSubject
                .x()
                .i0(schedulers.success())
                .y0(viewState::showProgress, { kn.a_2.d(it) })
                .bind()

        selectedCountry
                .O { it.isPresent }
                .h0 { it.get() }
                .x()
                .i0(schedulers.success())
                .y0({ updateCountryData(it) }, { kn.a_2.d(it) })
                .bind()

        phoneToSubmit
                .x()
                .i0(schedulers.success())
                .y0({ view.showPhoneError(it.orNull()) }, { kn.a_2.d(it) })
                .bind()


    }

    private fun updateCountryData(country: Country) {
        view.setCountryName(country.name);
        view.setCountryCode(country.code)
        view.setPhoneCode(country.phoneCode, country.phoneMask)
    }

    /**
     * An empty code is sent unless one is given.
     */
    fun submitPhone(phone: String, s: String = "") {
        analytics.logPhoneChange()
        profileInteractor
                .changePhone(phone, code = s)
                .n { view.showProgress(true) }
                .k { view.showProgress(false) }
                .E({
                    // A response without a token opens no verify screen.
                    it.token?.let { token ->
                        val current = currentUser
                        val secondVerify: AuthStep?;
                        // Users with strong security verify by email first, then by phone. Others
                        // verify by phone.
                        if (current?.strongSecurity == true) {
                            secondVerify = AuthStep.CHANGE_PHONE_VERIFY_EMAIL;
                        } else {
                            secondVerify = AuthStep.CHANGE_PHONE_VERIFY_PHONE;
                        }

                        openVerifyScreenByName(
                                token,
                                router,
                                VerifyData(
                                        key = it,
                                        titleRes = R.string.common_edit_phone_title,
                                        destination = if (current?.strongSecurity == true) currentUser?.email ?: phone else phone,
                                        destinationNext = phone,
                                        verifySource = ChangePhoneSource,
                                        step = secondVerify
                                )
                        )
                    }
                }, {
                    // Failures are dispatched under the "phone" key, and view.onPhoneError runs
                    // for them.
                    dispatchError(
                            it, "phone", { view.onPhoneError() }, true
                    )
                })
                .bind()
    }

    /** Moxy looks the view state up by name: ChangePhonePresenter$$ViewStateProvider. */
    class `$ViewStateProvider` : ViewProxyFactory()
}
