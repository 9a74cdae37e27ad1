/*
 * Turns purchase news, paired with the converter state at that moment, into navigation. Completion
 * moves forward, a pending transaction opens its status screen, and any other news yields no
 * command.
 */
package mapper

import app.auth.AppRouter
import exchange.ConverterModels
import app.exchange3.BuyCryptoFeature
import app.flow.FlowCommand
import com.weldano.models.entity.TransactionState

/**
 * Subclasses map the news-and-converter pair to a single output type, with null meaning no output.
 */
abstract class ValreNorStateMapper<E> : (ValreNorStateMapper.ValreNorNewsWithConverterState) -> E {

    object ValreNorTransactionMapper : ValreNorStateMapper<FlowCommand?>() {
        override fun invoke(state: ValreNorNewsWithConverterState): FlowCommand? {
            return when (val it = state.news) {
                is BuyCryptoFeature.BuyCryptoNews.CompleteTransaction -> FlowCommand.Forward
                // A pending transaction opens its status screen with the converter's amounts
                is BuyCryptoFeature.BuyCryptoNews.Pending -> FlowCommand.NavigateTo(
                    AppRouter.openTransactionStatus(TransactionState(
                        state.converter.fiatAmount,
                        state.converter.fiat.code,
                        state.converter.amount,
                        state.converter.crypto.code,
                        it.transactionId,
                        TransactionState.TransactionStateType.ValreNor
                    ))
                )
                else -> null
            }
        }
    }

    /**
     * Pairs the news with the converter state, so the status screen can reuse the entered amounts
     * and currency codes.
     */
    data class ValreNorNewsWithConverterState(
        val news: BuyCryptoFeature.BuyCryptoNews,
        val converter: ConverterModels.State
    )
}
