/*
 * Routes a parsed address QR code to two consumers: the amount goes to the converter and the
 * address goes to the withdraw feature.
 */
package app.alert

import app.ui.formatPlainNumber
import com.weldano.domain.features.WithdrawFeature
import exchange.Converter
import app.exchange3.AddressQrFeature.AddressQrNews

sealed class WithdrawNewsMapper<E> : (AddressQrNews) -> E {

    object WithdrawCompleteMapper : WithdrawNewsMapper<Converter.ConverterWish?>() {
        override fun invoke(news: AddressQrNews): Converter.ConverterWish? {
            return when (news) {
                is AddressQrNews.QrParsed -> news.addressWithAmount.amount?.let {
                    Converter.ConverterWish.ChangeAmount(
                        it.toDouble().formatPlainNumber(), true
                    )
                }
            }
        }
    }

    object WithdrawFeatureResultMapper : WithdrawNewsMapper<WithdrawFeature.Wish>() {
        override fun invoke(news: AddressQrNews): WithdrawFeature.Wish {
            return when (news) {
                is AddressQrNews.QrParsed -> WithdrawFeature.Wish.SetAddress(news.addressWithAmount.address)
            }
        }
    }

}
