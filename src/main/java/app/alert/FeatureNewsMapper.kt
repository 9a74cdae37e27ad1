/*
 * Translates converter events into the input type of each feature that listens to the converter.
 * Every object is a stateless function usable wherever a (Converter.ConverterEvent) -> E is
 * expected. Six of the seven objects react only to CurrenciesUpdated and pass its crypto and fiat
 * on in that order. The exchange mapper instead turns errors and closing into screen actions.
 */
package app.alert

import app.base.ConverterAction
import app.wallet.balance.CryptoBalanceFeature
import com.weldano.domain.features.BuyFeature
import com.weldano.domain.features.WithdrawFeature
import exchange.Converter
import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.SellCryptoFeature
import app.exchange3.WithdrawFeeStore

/**
 * This mirrors NewsMapper for Converter.ConverterEvent. Each object serves one feature, and null means the
 * news is not relevant to it.
 */
sealed class FeatureNewsMapper<E>  : (Converter.ConverterEvent) -> E {

    /**
     * Feeds currency changes to the crypto balance feature as an Update wish, with crypto first
     * and fiat second.
     */
    object PaymentFeatureMapper : FeatureNewsMapper<CryptoBalanceFeature.Wish?>(){
        override fun invoke(news: Converter.ConverterEvent): CryptoBalanceFeature.Wish? {
            return when (news) {
                is Converter.ConverterEvent.CurrenciesUpdated -> CryptoBalanceFeature.Wish.Update(
                    news.crypto,
                    news.fiat
                )
                else -> null
            }
        }
    }

    /**
     * Same mapping for the buy feature. Crypto and fiat are passed by position, so their order
     * must follow the ChangeCurrencies parameters.
     */
    object BuyFeatureMapper : FeatureNewsMapper<BuyFeature.Wish?>(){
        override fun invoke(news: Converter.ConverterEvent): BuyFeature.Wish? {
            return when (news) {
                is Converter.ConverterEvent.CurrenciesUpdated -> {
                    BuyFeature.Wish.ChangeCurrencies(
                    news.crypto,
                    news.fiat
                )}
                else -> null
            }
        }
    }


    /**
     * This mapper ignores CurrenciesUpdated. An error becomes Show with the throwable's message,
     * which may be null, and Closed becomes Dismiss.
     */
    object ExchangeFeatureMapper : FeatureNewsMapper<ConverterAction?>(){
        override fun invoke(news: Converter.ConverterEvent): ConverterAction? {
            return when (news) {
                is Converter.ConverterEvent.ErrorOccurred -> ConverterAction.Show(news.throwable.message)
                is Converter.News.Closed -> ConverterAction.Dismiss
                else -> null
            }
        }
    }

    /**
     * The withdraw-fee store receives a WithdrawFeeEvent rather than a wish, built from the same
     * crypto and fiat pair.
     */
    object ConvertFeatureMapper : FeatureNewsMapper<WithdrawFeeStore.WithdrawFeeEvent?>(){
        override fun invoke(news: Converter.ConverterEvent): WithdrawFeeStore.WithdrawFeeEvent? {
            return when (news) {
                is Converter.ConverterEvent.CurrenciesUpdated -> {
                    WithdrawFeeStore.WithdrawFeeEvent.ChangeCurrencies(
                        news.crypto,
                        news.fiat
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Rate updates for the currency exchange view model use the same currency pair.
     */
    object TransferFeatureMapper : FeatureNewsMapper<CurrencyExchangeViewModel.RateWish?>(){
        override fun invoke(news: Converter.ConverterEvent): CurrencyExchangeViewModel.RateWish? {
            return when(news) {
                is Converter.ConverterEvent.CurrenciesUpdated -> {
                    CurrencyExchangeViewModel.RateWish.ChangeCurrencies(
                        news.crypto,
                        news.fiat
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Named arguments make the crypto and fiat order explicit for the sell wish.
     */
    object PayoutFeatureMapper : FeatureNewsMapper<SellCryptoFeature.SellWish?>(){
        override fun invoke(news: Converter.ConverterEvent): SellCryptoFeature.SellWish? {
            return when(news){
                is Converter.ConverterEvent.CurrenciesUpdated -> {
                    SellCryptoFeature.SellWish.ChangeCurrencies(
                        crypto = news.crypto,
                        fiat = news.fiat
                    )
                }
                else -> null
            }
        }
    }

    /**
     * The withdraw feature takes the pair through UpdateCurrency rather than ChangeCurrencies.
     */
    object WithdrawFeatureMapper : FeatureNewsMapper<WithdrawFeature.Wish?>(){
        override fun invoke(news: Converter.ConverterEvent): WithdrawFeature.Wish? {
            return when (news) {
                is Converter.ConverterEvent.CurrenciesUpdated -> WithdrawFeature.Wish.UpdateCurrency(
                    news.crypto,
                    news.fiat
                )
                else -> null
            }
        }
    }

}
