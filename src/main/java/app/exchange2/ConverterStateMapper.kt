/*
 * Turns an invoice-store news event, paired with the current converter state, into a flow command
 * for navigation, or null when the news calls for none. NewsWithConverterState bundles the two
 * values with value equality. ZenteDorNewsMapper branches on the news alone and never reads the
 * converter half.
 */
package app.exchange2

import app.auth.AppRouter
import app.flow.FlowCommand
import app.melberex.ZenteDorInvoiceStore
import exchange.ConverterModels

abstract class ConverterStateMapper<
    E : Any
    > : Function1<ConverterStateMapper.NewsWithConverterState, E?> {

    class NewsWithConverterState(
        val news: ZenteDorInvoiceStore.News,
        val converter: ConverterModels.State
    ) {

        /**
         * Two instances are equal only when both the news and the converter state are equal, and
         * hashCode combines the same two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NewsWithConverterState) return false

            if (news != other.news) return false
            if (converter != other.converter) return false

            return true
        }

        override fun hashCode(): Int {
            var result = news.hashCode()
            result = 31 * result + converter.hashCode()
            return result
        }

        override fun toString(): String {
            return "ZenteDorExtNewsWithConverterState(news=$news, converter=$converter)"
        }
    }

    object ZenteDorNewsMapper : ConverterStateMapper<FlowCommand>() {
        override fun invoke(state: NewsWithConverterState): FlowCommand? {
            // News types not listed here give null, so they produce no command.
            return when (val news = state.news) {
                is ZenteDorInvoiceStore.News.IncompleteTransaction -> {
                    FlowCommand.NavigateTo(AppRouter.openIbanDetails(news.details))
                }
                is ZenteDorInvoiceStore.News.CompleteTransaction -> {
                    FlowCommand.NavigateTo(AppRouter.openPaymentDetails(news.details))
                }
                is ZenteDorInvoiceStore.News.Pending -> {
                    FlowCommand.Forward
                }
                else -> null
            }
        }
    }
}
