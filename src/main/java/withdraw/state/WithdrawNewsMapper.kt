/*
 * Turns withdraw feature news into analytics events, converter actions or flow commands, one
 * sealed-class object per kind, each returning null for news it does not handle. Analytics use the
 * two extension functions at the bottom of the class; the flow path opens a verification screen
 * picked by the completed withdrawal's token.
 */
package withdraw.state

import app.ui.createVerificationScreen
import app.ui.toBadgeColor

import app.analytics.AnalyticsEvent
import app.base.ConverterAction
import app.exchange.AuthStep
import app.flow.FlowCommand
import app.analytics.params.PayMethod as BankCardSource
import app.analytics.params.Enrollment
import com.weldano.analytics.OutTransactionAnalytics
import com.weldano.analytics.WithdrawTransactionAnalytics
import com.weldano.domain.features.WithdrawFeature
import com.weldano.ui.verify.code.VerifyData
import com.weldano.ui.verify.code.WithdrawSource

sealed class WithdrawNewsMapper<E> : (WithdrawFeature.News) -> E {

    /**
     * Each handled news item yields two events at once, a generic send-transaction event and a
     * withdraw-specific one, packed into one MultiAnalyticsEvent from the same operation data.
     */
    object TransactionNewsMapper : WithdrawNewsMapper<AnalyticsEvent?>(){
        override fun invoke(news: WithdrawFeature.News): AnalyticsEvent? {
            return when(news){
                is WithdrawFeature.News.StartWithdraw -> AnalyticsEvent.MultiAnalyticsEvent(
                        listOf(
                                AnalyticsEvent.SendTransactionStart(news.operationData.toOutTransactionAnalytics()),
                                AnalyticsEvent.WithdrawClicked(news.operationData.toWithdrawTransactionAnalytics())
                        )
                )
                is WithdrawFeature.News.CompleteWithdraw -> AnalyticsEvent.MultiAnalyticsEvent(
                        listOf(
                                AnalyticsEvent.SendTransactionConfirm(news.operationData.toOutTransactionAnalytics()),
                                AnalyticsEvent.WithdrawCreated(news.operationData.toWithdrawTransactionAnalytics())
                        )
                )
                else -> null
            }
        }
    }
    /**
     * Both error kinds become ConverterAction.Error with their throwable; ChangeInfo and
     * StartWithdraw give None rather than null, so they still yield an action.
     */
    object LimitNewsMapper : WithdrawNewsMapper<ConverterAction?>(){
        override fun invoke(news: WithdrawFeature.News): ConverterAction? {
            return when(news){
                is WithdrawFeature.News.Error -> ConverterAction.Error(news.throwable)
                is WithdrawFeature.News.EstimateError -> ConverterAction.Error(news.throwable)
                is WithdrawFeature.News.ChangeInfo -> ConverterAction.None
                is WithdrawFeature.News.StartWithdraw -> ConverterAction.None
                else -> null
            }
        }
    }
    /**
     * Verification opens only if the response has a token; a null token, or a null screen from
     * createVerificationScreen, yields no command.
     */
    object VerifyNewsMapper : WithdrawNewsMapper<FlowCommand?>(){
        override fun invoke(news: WithdrawFeature.News): FlowCommand? {
            return when(news){
                is WithdrawFeature.News.CompleteWithdraw -> news.verifyResponse.token?.let {
                    // The token is the receiver, the destination and the step key: "verify-email"
                    // gives WITHDRAWAL_VERIFY_EMAIL, "verify-phone" gives WITHDRAWAL_VERIFY_PHONE,
                    // any other token a null step.
                    it.createVerificationScreen(verifyData = VerifyData(
                                    verifyResponse = news.verifyResponse,
                                    verifySource = WithdrawSource(transaction = news.operationData),
                                    destination = it,
                                    step = when (it){
                                        "verify-email" -> AuthStep.WITHDRAWAL_VERIFY_EMAIL
                                        "verify-phone" -> AuthStep.WITHDRAWAL_VERIFY_PHONE
                                        else -> null
                                    }
                            ))?.let { screen -> FlowCommand.StartFlow(screen) }
                }
                else -> null
            }
        }
    }

    /**
     * isPaidByUser receives feePaidByUser unchanged, without negation.
     */
    fun WithdrawFeature.OperationData.toWithdrawTransactionAnalytics(): WithdrawTransactionAnalytics {
        return WithdrawTransactionAnalytics(
                fiatCurrency = this.fiatCurrency,
                fiatAmount = this.fiatAmount,
                cryptoCurrency = this.cryptoCurrency,
                cryptoAmount = this.cryptoAmount,
                fee = this.fee,
                isPaidByUser = this.feePaidByUser
        )
    }

    /**
     * Both currencies take the crypto currency and the other two fields are fixed; BankCardSource
     * is the import alias of PayMethod.
     */
    fun WithdrawFeature.OperationData.toOutTransactionAnalytics(): OutTransactionAnalytics {
        return OutTransactionAnalytics(
                kycStatus = this.kycState.toBadgeColor(),
                enrollment = BankCardSource.EXTERNAL_WALLET,
                enrolmentCurrency = this.cryptoCurrency,
                payMethod = Enrollment.WALLET,
                payCurrency = this.cryptoCurrency
        )
    }

}
