/*
 * Verifies a code for a phone change and routes the user to the next step. submitCode posts the
 * key and code to the change-phone path for the verify type with the edit token. onSuccess reloads
 * the profile in the background and records analytics. It then always shows the new-phone message
 * and hands it a follow-up command chosen from nextStep.
 */
package app.phone

import com.github.terrakok.cicerone.Router

import api.request.VerifyRequest
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.errors.NavigateToScreenCommand
import app.errors.ShowScreenCommand
import app.mainflow.SelectedTab
import app.manager.AuthInteractor
import app.ui.LocalizedResources
import app.wallet3.AccountService
import app.verify.VerifyResponse
import com.weldano.app.R
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.SetPassword
import com.weldano.ui.verify.code.VerifyData
import javax.inject.Inject
import io.reactivex.Maybe
import timber.log.Timber

class ChangePhoneController @Inject constructor(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val resourceManager: LocalizedResources,
    private val analytics: AnalyticsDispatcher,
    private val profileInteractor: AccountService,
    verifyData: VerifyData,
    verifyType: VerifyType
) : BaseVerifyController(verifyData, verifyType) {

    override fun submitCode(code: String): Maybe<VerifyResponse> {
        // The code fills the request's second slot, next to the key held in verifyData.
        return authInteractor.verifyDocument(
            buildUrl("user22/change-phone"),
            VerifyRequest(targetValue, code, null, null),
            verifyData.editToken
        ).toMaybe()
    }

    override fun onSuccess(key: String?, nextStep: String?) {
        // Settings show the profile as last loaded: load it again with the new value.
        profileInteractor.loadProfile().subscribe({}) { Timber.e(it) }
        analytics.onAccountLinked()
        // The chosen command runs after the message. SET_PASSWORD opens SetPassword with the
        // current verifyData, and IBAN opens phone entry with false. Anything else, null included,
        // opens the Account tab.
        val action = when {
            nextStep.equals(VerifyType.SET_PASSWORD.url) -> NavigateToScreenCommand(
                SetPassword(verifyData, null).createDestination()
            )
            nextStep.equals(VerifyType.IBAN.url) -> {
                ShowScreenCommand(AppRouter.openPhoneEntry(false))
            }
            else -> ShowScreenCommand(AppRouter.openTab(SelectedTab.AccountTab))
        }
        router.navigateTo(
            AppRouter.openSubtitled(
                subTitle = resourceManager.getString(R.string.common_new_phone_set_text),
                nextCommand = action
            )
        )
    }
}
