/*
 * Submits a sign-in code or password and, after success, routes the user by review state.
 * submitCode posts to the sign-in path for the verify type. onSuccess loads the user and picks a
 * screen for each user the stream emits, logging analytics first. The routing checks run in a
 * fixed order, so the first match wins.
 */
package app.phone

import com.github.terrakok.cicerone.Router

import android.annotation.SuppressLint
import api.request.VerifyRequest
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.exchange.VerificationStatus
import app.manager.AuthInteractor
import app.verify.VerifyResponse
import app.wallet3.AccountService
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.code.VerifyData
import ui.userblocked.UserIsBlockedFragment
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Maybe
import verification.status.ReviewStatusStyle

/**
 * Implementation for sign in screen verification
 */
class SignInVerifyController(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val analytics: AnalyticsDispatcher,
    private val profileInteractor: AccountService,
    verifyData: VerifyData,
    verifyType: VerifyType
) : BaseVerifyController(verifyData, verifyType) {
    /**
     * For VERIFY_PASSWORD the value goes in the third slot and the second is null. For any other
     * type it goes second, so code 1234 gives (key, 1234, null, null).
     */
    override fun submitCode(code: String): Maybe<VerifyResponse> {
        return authInteractor.verifyDocument(
            buildUrl("user22/sign-in"),
            VerifyRequest(
                targetValue,
                code.takeUnless { verifyType == VerifyType.VERIFY_PASSWORD },
                code.takeIf { verifyType == VerifyType.VERIFY_PASSWORD },
                null
            ),
            verifyData.editToken
        ).toMaybe()
    }

    /**
     * The value returned by subscribeBy is not kept, so the CheckResult lint is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun onSuccess(key: String?, nextStep: String?) {
        // Errors from the user lookup are printed in the error callback.
        profileInteractor.getUserOnce()
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    analytics.onSwapSelected()

                    when {
                        // This is checked first, so a DUPLICATE error opens the block screen even
                        // when risky checks also exist. Null errors count as no match.
                        it.checks.reviewStatus.errors?.contains("DUPLICATE") == true -> {
                            analytics.onExchangeSelected("DUPLICATE")
                            router.navigateTo(AppRouter.openBlock(UserIsBlockedFragment.BlockType.DUPLICATE))
                        }
                        // Risky users go to the KYC flow in its failed state, and analytics
                        // receive the review errors joined into one value.
                        it.hasRiskyCheck() -> {
                            analytics.onExchangeSelected(it.checks.reviewStatus.joinErrors())
                            router.navigateTo(AppRouter.openKycFlow(true, VerificationStatus.FAIL, true))
                        }
                        // For an incomplete check the flag is true unless countryCode is exactly
                        // us, so US in capitals also gives true.
                        it.checks._verificationStatus == ReviewStatusStyle.INCOMPLETE -> {
                            router.replaceScreen(AppRouter.openOptionalSkip(it.countryCode != "us"))
                        }
                        it.checks._verificationStatus == ReviewStatusStyle.NEED_EMAIL -> {
                            router.replaceScreen(AppRouter.openSignUp(needEmail = true))
                        }
                        else -> {
                            analytics.onTransferStart()
                            router.navigateTo(AppRouter.openServiceInfo())
                        }
                    }
                }
            )
    }
}
