/*
 * Checks a password-recovery code and, when the server asks for it, sets the new password in the
 * same chain. The new password is fixed at construction. onSuccess ignores its arguments and
 * always sends the user to the Account tab behind the password-set message.
 */
package app.phone

import com.github.terrakok.cicerone.Router

import api.request.PasswordRequest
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

class RecoverPasswordController @Inject constructor(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val resourceManager: LocalizedResources,
    verifyData: VerifyData,
    verifyType: VerifyType,
    private val newPassword: String
) : BaseVerifyController(verifyData, verifyType) {
    override fun submitCode(code: String): Maybe<VerifyResponse> {
        return authInteractor.verifyDocument(
            buildUrl("user/recover"),
            VerifyRequest(targetValue, code, null, null),
            verifyData.editToken
        )
            .flatMapMaybe {
                // When next is set-password, a second request carries newPassword, the response
                // key (or else the held key) and the same code. Its data replaces the first
                // response. Any other next passes the first response through unchanged.
                if (it.next == "set-password") {
                    authInteractor.submitAuthBody(
                        PasswordRequest(
                            newPassword,
                            it.key ?: verifyData.key,
                            code
                        )
                    ).map { it.data }
                        .toMaybe()
                } else {
                    Maybe.just(it)
                }
            }
    }

    override fun onSuccess(key: String?, nextStep: String?) {
        router.navigateTo(
            AppRouter.openSubtitled(
                resourceManager.getString(R.string.common_new_password_set_msg),
                ShowScreenCommand(AppRouter.openTab(SelectedTab.AccountTab)),
                R.drawable.success_password
            )
        )
    }
}
