package app.alert

import app.ui.formatPlainNumber
import com.weldano.domain.features.WithdrawFeature
import converter.Converter
import app.exchange3.AddressQrFeature.AddressNews

sealed class WithdrawNewsMapper<E> : (AddressNews) -> E {

    object WithdrawCompleteMapper : WithdrawNewsMapper<Converter.ConverterNews?>() {
        override fun invoke(news: AddressNews): Converter.ConverterNews? {
            return when (news) {
                is AddressNews.QrParsedNews -> news.addressWithAmount.amount?.let {
                    Converter.ConverterNews.Amount(
                        formatPlainNumber(it.toDouble()), true
                    )
                }
            }
        }
    }

    object WithdrawFeatureResultMapper : WithdrawNewsMapper<WithdrawFeature.Wish>() {
        override fun invoke(news: AddressNews): WithdrawFeature.Wish {
            // This when has no else, so it must cover every AddressNews subtype. Adding a subtype
            // requires updating both mappers.
            return when (news) {
                is AddressNews.QrParsedNews -> WithdrawFeature.Wish.SetAddress(news.addressWithAmount.address)
            }
        }
    }

}
