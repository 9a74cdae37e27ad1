package app.alert

import app.base.ConverterAction
import app.wallet.balance.CryptoBalanceFeature
import exchange.ConverterModels
import app.exchange3.CurrencyExchangeViewModel
import app.converter.zentedor.ZenteDorExtFeature
import app.melberex.ZenteDorInvoiceStore
import app.elvirix.ElviRixFeature

/**
 * Each object turns converter news into one consumer's wish. A null result means that news needs
 * no wish there.
 */
sealed class NewsMapper<E>  : (ConverterModels.Event) -> E {

    /**
     * Only Changed produces a wish, carrying the new crypto and fiat as given.
     */
    object SuccessNewsMapper : NewsMapper<CryptoBalanceFeature.Wish?>(){
        override fun invoke(news: ConverterModels.Event): CryptoBalanceFeature.Wish? {
            return when (news) {
                is ConverterModels.Event.CurrenciesUpdated -> CryptoBalanceFeature.Wish.UpdateWish(
                    news.crypto,
                    news.fiat
                )
                else -> null
            }
        }

    }

    /**
     * Failed shows its message and Closed dismisses. Changed and any other news give null, since
     * currency changes are handled by the other mappers.
     */
    object ErrorNewsMapper : NewsMapper<ConverterAction?>(){
        override fun invoke(news: ConverterModels.Event): ConverterAction? {
            return when (news) {
                is ConverterModels.Event.Failed -> ConverterAction.Show(news.message)
                is ConverterModels.Event.Closed -> ConverterAction.Dismiss
                else -> null
            }
        }
    }

    /**
     * Only currency changes are passed on, as ChangeCurrencies with crypto then fiat.
     */
    object ConfirmNewsMapper : NewsMapper<ZenteDorExtFeature.ZenteDorExtWish?>(){
        override fun invoke(news: ConverterModels.Event): ZenteDorExtFeature.ZenteDorExtWish? {
          return  when(news) {
                is ConverterModels.Event.CurrenciesUpdated -> ZenteDorExtFeature.ZenteDorExtWish.ChangeCurrencies(news.crypto, news.fiat)
                else -> null
            }
        }
    }

    /**
     * The invoice store reacts only to Changed. Failures and closing are ignored here.
     */
    object DetailsNewsMapper : NewsMapper<ZenteDorInvoiceStore.Wish?>(){
        override fun invoke(news: ConverterModels.Event): ZenteDorInvoiceStore.Wish? {
           return when(news) {
                is ConverterModels.Event.CurrenciesUpdated -> ZenteDorInvoiceStore.Wish.ChangeCurrencies(news.crypto, news.fiat)
                else -> null
            }
        }
    }

    /**
     * Only Changed is mapped; everything else is null.
     */
    object StatusNewsMapper : NewsMapper<ElviRixFeature.Wish?>(){
        override fun invoke(news: ConverterModels.Event): ElviRixFeature.Wish? {
            return when(news) {
                is ConverterModels.Event.CurrenciesUpdated -> ElviRixFeature.Wish.ChangeCurrenciesWish(news.crypto, news.fiat)
                else -> null
            }
        }
    }

    /**
     * Only Changed is mapped, as a currency change for the exchange rate.
     */
    object TransferNewsMapper : NewsMapper<CurrencyExchangeViewModel.RateWish?>(){
        override fun invoke(news: ConverterModels.Event): CurrencyExchangeViewModel.RateWish? {
             return when(news) {
                is ConverterModels.Event.CurrenciesUpdated -> CurrencyExchangeViewModel.RateWish.ChangeCurrencies(news.crypto, news.fiat)
                else -> null
            }
        }
    }

}
