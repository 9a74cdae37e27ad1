/*
 * Verifies a code in the change-password flow and shows the password-set message afterwards.
 * submitCode puts the entered value in a different request slot for each verify type and posts it
 * to the change-password path with the edit token. onSuccess decides where the message leads by
 * whether the user is logged in.
 */
package app.phone

import com.github.terrakok.cicerone.Router

import api.request.VerifyRequest
import app.auth.AppRouter
import app.errors.ShowScreenCommand
import app.mainflow.SelectedTab
import app.manager.AuthInteractor
import app.ui.LocalizedResources
import app.verify.VerifyResponse
import com.weldano.app.R
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.code.VerifyData
import javax.inject.Inject
import io.reactivex.Maybe

class ChangePasswordController @Inject constructor(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val resourceManager: LocalizedResources,
    verifyData: VerifyData,
    verifyType: VerifyType?
) : BaseVerifyController(verifyData, verifyType) {
    override fun submitCode(code: String): Maybe<VerifyResponse> {
        // The slot depends on the type. With no type, key a@b and code 1234 give (a@b, null, 1234,
        // null). SET_PASSWORD puts the code last and sends an empty key as null. Other types put
        // the code second.
        val request = when (verifyType) {
            null -> VerifyRequest(targetValue, null, code, null)
            VerifyType.SET_PASSWORD -> VerifyRequest(targetValue.ifEmpty { null }, null, null, code)
            else -> VerifyRequest(targetValue, code, null, null)
        }

        return authInteractor.verifyDocument(
            buildUrl("user22/change-password"),
            request,
            verifyData.editToken
        ).toMaybe()
    }

    override fun onSuccess(key: String?, nextStep: String?) {
        // Logged-in users go on to the Account tab, and others go to the service info screen, both
        // behind the same message and image.
        if (authInteractor.isLoggedIn()) {
            router.navigateTo(
                AppRouter.openSubtitled(
                    resourceManager.getString(R.string.common_new_password_set_msg),
                    ShowScreenCommand(AppRouter.openTab(SelectedTab.AccountTab)),
                    R.drawable.success_password
                )
            )
        } else {
            router.navigateTo(
                AppRouter.openSubtitled(
                    resourceManager.getString(R.string.common_new_password_set_msg),
                    ShowScreenCommand(AppRouter.openServiceInfo()),
                    R.drawable.success_password
                )
            )
        }
    }
}
