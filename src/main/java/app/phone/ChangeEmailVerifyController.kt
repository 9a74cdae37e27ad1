/*
 * Verifies a code for an email change and then routes the user onward. submitCode posts the held
 * key and the code to the change-email path for the current verify type, along with the edit token
 * from verifyData. When called after success, onSuccess reloads the profile in the background and
 * picks the next screen from nextStep.
 */
package app.phone

import com.github.terrakok.cicerone.Router

import api.request.VerifyRequest
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.errors.NavigateToScreenCommand
import app.errors.ShowScreenCommand
import app.exchange.VerificationStatus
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

class ChangeEmailVerifyController @Inject constructor(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val resourceManager: LocalizedResources,
    private val analytics: AnalyticsDispatcher,
    private val profileInteractor: AccountService,
    verifyData: VerifyData,
    verifyType: VerifyType
) : BaseVerifyController(verifyData, verifyType) {
    override fun submitCode(code: String): Maybe<VerifyResponse> {
        // The code fills the request's second slot, beside the key held in verifyData, and the
        // path becomes user22/change-email/ followed by the verify type's url.
        return authInteractor.verifyDocument(
            buildUrl("user22/change-email"),
            VerifyRequest(targetValue, code, null, null),
            verifyData.editToken
        ).toMaybe()
    }

    override fun onSuccess(key: String?, nextStep: String?) {
        // Settings show the profile as last loaded: load it again with the new value.
        profileInteractor.loadProfile().subscribe({}) { Timber.e(it) }
        when {
            // replaceScreen swaps out the code screen, so Back does not return to it. The success
            // screen then opens SetPassword with the current verifyData.
            nextStep.equals(VerifyType.SET_PASSWORD.url) -> {
                analytics.onProfileOpened()
                router.replaceScreen(
                    AppRouter.openSubtitled(
                        subTitle = resourceManager.getString(R.string.email_update_success_description),
                        nextCommand = NavigateToScreenCommand(SetPassword(verifyData, null).createDestination())
                    )
                )
            }
            // Here nextStep is compared with the enum constant's name, not a url, and this branch
            // shows no success message.
            nextStep.equals(VerificationStatus.NEED_EMAIL.name) -> {
                router.navigateTo(AppRouter.openTab(SelectedTab.PortfolioTab))
            }
            else -> {
                // Any other nextStep, null included, lands here: the success message is shown,
                // then the Account tab.
                analytics.onLimitReached()
                router.navigateTo(
                    AppRouter.openSubtitled(
                        resourceManager.getString(R.string.email_update_success_description),
                        ShowScreenCommand(AppRouter.openTab(SelectedTab.AccountTab))
                    )
                )
            }
        }
    }
}
