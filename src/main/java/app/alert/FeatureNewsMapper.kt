package app.alert

import app.base.ConverterAction
import app.wallet.balance.CryptoBalanceFeature
import com.weldano.domain.features.BuyFeature
import com.weldano.domain.features.WithdrawFeature
import converter.Converter
import app.exchange3.CurrencyExchangeViewModel
import app.exchange3.SellCryptoFeature
import app.exchange3.WithdrawFeeStore

/**
 * This mirrors NewsMapper for Converter.News. Each object serves one feature, and null means the
 * news is not relevant to it.
 */
sealed class FeatureNewsMapper<E>  : (Converter.News) -> E {

    /**
     * Changed becomes an update carrying crypto and fiat; all other news is dropped.
     */
    object PaymentFeatureMapper : FeatureNewsMapper<CryptoBalanceFeature.Wish?>(){
        override fun invoke(news: Converter.News): CryptoBalanceFeature.Wish? {
            return when (news) {
                is Converter.News.Changed -> CryptoBalanceFeature.Wish.UpdateWish(
                    news.crypto,
                    news.fiat
                )
                else -> null
            }
        }
    }

    /**
     * Only Changed becomes WishChangeCurrencies, keeping the crypto-then-fiat order.
     */
    object BuyFeatureMapper : FeatureNewsMapper<BuyFeature.Wish?>(){
        override fun invoke(news: Converter.News): BuyFeature.Wish? {
            return when (news) {
                is Converter.News.Changed -> {
                    BuyFeature.Wish.WishChangeCurrencies(
                    news.crypto,
                    news.fiat
                )}
                else -> null
            }
        }
    }


    /**
     * This is the only mapper here that handles Failed and Closed. Changed gives null.
     */
    object ExchangeFeatureMapper : FeatureNewsMapper<ConverterAction?>(){
        override fun invoke(news: Converter.News): ConverterAction? {
            return when (news) {
                is Converter.News.Failed -> ConverterAction.Show(news.message)
                is Converter.News.Closed -> ConverterAction.Dismiss
                else -> null
            }
        }
    }

    /**
     * The fee store receives a currency change only, so it can react to the new pair.
     */
    object ConvertFeatureMapper : FeatureNewsMapper<WithdrawFeeStore.WithdrawFeeEvent?>(){
        override fun invoke(news: Converter.News): WithdrawFeeStore.WithdrawFeeEvent? {
            return when (news) {
                is Converter.News.Changed -> {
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
     * Only Changed is forwarded, as a rate currency change.
     */
    object TransferFeatureMapper : FeatureNewsMapper<CurrencyExchangeViewModel.RateWish?>(){
        override fun invoke(news: Converter.News): CurrencyExchangeViewModel.RateWish? {
            return when(news) {
                is Converter.News.Changed -> {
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
     * Named arguments keep crypto and fiat from being swapped in the sell wish.
     */
    object PayoutFeatureMapper : FeatureNewsMapper<SellCryptoFeature.SellWish?>(){
        override fun invoke(news: Converter.News): SellCryptoFeature.SellWish? {
            return when(news){
                is Converter.News.Changed -> {
                    SellCryptoFeature.SellWish.ChangeCurrenciesWish(
                        crypto = news.crypto,
                        fiat = news.fiat
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Only Changed becomes UpdateCurrency. Failures and closing never reach the withdraw feature.
     */
    object WithdrawFeatureMapper : FeatureNewsMapper<WithdrawFeature.Wish?>(){
        override fun invoke(news: Converter.News): WithdrawFeature.Wish? {
            return when (news) {
                is Converter.News.Changed -> WithdrawFeature.Wish.UpdateCurrency(
                    news.crypto,
                    news.fiat
                )
                else -> null
            }
        }
    }

}
