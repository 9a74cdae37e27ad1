/*
 * Confirms a withdrawal with the entered code and then moves to the resulting transaction by
 * itself. submitCode never emits a VerifyResponse: it navigates inside the stream and then
 * completes empty.
 */
package app.phone

import com.github.terrakok.cicerone.Router

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.mainflow.SelectedTab
import app.verify.VerifyResponse
import app.wallet3.TransactionRepository
import com.weldano.models.entity.VerifyType
import com.weldano.ui.verify.code.VerifyData
import iban.withdraw.IbanWithdrawalInteractor
import javax.inject.Inject
import io.reactivex.Maybe

class WithdrawVerifyController @Inject constructor(
    private val router: Router,
    private val withdrawInteractor: IbanWithdrawalInteractor,
    private val transactionInteractor: TransactionRepository,
    private val analytics: AnalyticsDispatcher,
    verifyData: VerifyData,
    verifyType: VerifyType
) : BaseVerifyController(verifyData, verifyType) {

    override fun submitCode(code: String): Maybe<VerifyResponse> {
        return withdrawInteractor.fetchWithdrawal(targetValue, code)
            .flatMapMaybe {
                // If the transaction fetch fails, the user is sent to the Portfolio tab and the
                // error is dropped, so the stream still completes. On success the back stack is
                // reset to Portfolio with the transaction on top.
                transactionInteractor.fetchTransaction("")
                    .doOnError {
                        router.navigateTo(AppRouter.openTab(SelectedTab.PortfolioTab))
                    }
                    .doOnSuccess {
                        router.newRootChain(AppRouter.openTab(SelectedTab.PortfolioTab), AppRouter.openTransaction(it, true))
                    }
                    .ignoreElement()
                    .onErrorComplete()
                    .andThen(Maybe.empty<VerifyResponse>())
            }
    }

    /**
     * Navigation for this flow happens in submitCode, so this controller has no success screen to
     * open.
     */
    override fun onSuccess(key: String?, nextStep: String?) {
        throw IllegalArgumentException(
            "WithdrawVerifyController unknown on success screen"
        )
    }
}
