/*
 * Drives a sign-up step that collects first name, last name, birth date and a promo opt-in,
 * keeping the view's submit button, date text and loading state in step with the input. On submit
 * the birth date is rewritten from the view's dd/MM/yyyy form to yyyy-MM-dd and passed with the
 * edit token to the auth interactor's sign-up call. A reply carrying a next step opens the
 * verification screen; otherwise the welcome screen is opened, with an analytics event for the two
 * personal-data steps. Failures are logged to analytics and shown as an alert.
 */
package com.weldano.ui.auth.signup.reg.personal.info

import app.ui.getErrorCode
import app.ui.openVerifyScreen

import com.github.terrakok.cicerone.Router

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.errors.ShowScreenCommand
import app.exchange.AuthStep
import app.valrenor.view.ValreNorView
import app.manager.AuthInteractor
import app.ui.formatShortDate
import app.ui.ErrorHandler
import app.ui.LocalizedResources
import alert.UiMessage
import alert.UiMessageBus
import com.weldano.app.R
import com.weldano.models.entity.EditToken
import com.weldano.ui.verify.code.SignUpSource
import com.weldano.ui.verify.code.VerifyData
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class PersonalInfoPresenter(
    private val router: Router,
    private val editToken: EditToken,
    private val analytics: AnalyticsDispatcher,
    private val authInteractor: AuthInteractor,
    private val resourceManager: LocalizedResources,
    private val notifier: UiMessageBus,
    private val errorHandler: ErrorHandler
) : BasePresenter<ValreNorView>() {

    data class PersonInfo(
        val name: String,
        val lastName: String,
        val birthDay: String,
        val sendPromo: Boolean,
    )

    fun goBack() {
        router.exit()
    }

    // A blank date falls back to the current moment
    private fun parseBirthDay(date: String): DateTime = if (date.isBlank()) {
        DateTime.now()
    } else {
        // Any non-blank input must match dd/MM/yyyy or Joda's parse throws; for example
        // "05/03/1990" gives 5 March 1990.
        DateTime.parse(date, DateTimeFormat.forPattern("dd/MM/yyyy"))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The button stays disabled until updateSubmitState sees all three fields filled.
        viewState.setEnabled(false)
    }

    fun onBirthDayChanged(birthDay: String) = viewState.setTimestamp(parseBirthDay(birthDay))

    fun updateSubmitState(data: PersonInfo) {
        // Names only need to be non-empty, so a single space passes, while the birth date must
        // contain a non-space character.
        viewState.setEnabled(data.name.isNotEmpty() and data.lastName.isNotEmpty() and data.birthDay.isNotBlank())
    }

    fun onBirthDayPicked(birthDay: Long) {
        // The picked value is read as epoch milliseconds in UTC, so the shown day does not shift
        // with the device time zone.
        viewState.setTitle(LocalDate(birthDay, DateTimeZone.UTC).formatShortDate())
    }

    fun submit(data: PersonInfo, source: AuthStep) {
        // An empty date is sent as an empty string, but whitespace-only input reaches
        // parseBirthDay and becomes today's date; "05/03/1990" becomes "1990-03-05".
        val formattedDate = if (data.birthDay.isEmpty()) {
            data.birthDay
        } else {
            parseBirthDay(data.birthDay).toString(DateTimeFormat.forPattern("yyyy-MM-dd"))
        }
        val disposable = authInteractor.signUp(data.name, data.lastName, formattedDate, data.sendPromo, editToken)
            .doOnSubscribe {
                viewState.setLoading(true)
            }.doFinally {
                viewState.setLoading(false)
            }.subscribe({ res ->
                res.next?.let {
                    openVerifyScreen(
                        router,
                        it.toString(),
                        VerifyData(res, SignUpSource, isUS = false)
                    )
                } ?: openWelcome(source)
            }, { throwable ->
                analytics.onErrorMessage(throwable.getErrorCode())
                errorHandler.proceed(throwable) { title, message, code ->
                    notifier.post(UiMessage.AlertMessage(title, message, code))
                }
            })
        addLifecycleDisposable(disposable)
    }

    private fun openWelcome(source: AuthStep) {
        // Only the two personal-data steps log an event; every other step goes to the welcome
        // screen without one.
        when (source) {
            AuthStep.SIGNIN_PHONE_PERSONAL_DATA -> analytics.onCountrySelected("phone_and_email ")
            AuthStep.SIGNIN_EMAIL_PERSONAL_DATA -> analytics.onCountrySelected("email")
            else -> Unit
        }

        router.navigateTo(
            AppRouter.openSubtitled(
                resourceManager.getString(R.string.common_welcome_weldano_title),
                ShowScreenCommand(AppRouter.openServiceInfo())
            )
        )
    }

}
