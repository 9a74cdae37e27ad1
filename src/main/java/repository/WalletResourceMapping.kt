package repository

import app.base.Empty
import app.base.Failure
import app.base.Loading
import app.base.Ready
import app.base.Resource
import app.base.Success
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency
import com.weldano.models.entity.response.WalletResponse

/**
 * The wallet of a loaded resource as a CryptoWallet valued in fiat (the wallet's own fiat when
 * null), keeping the resource's state and error; Loading carries no data over, as in
 * payment.WalletRepository.WalletCurrencyMapper.
 */
internal fun Resource<WalletResponse>.toCryptoWallet(fiat: Currency.Fiat?): Resource<CryptoWallet> = when (this) {
    is Loading -> Loading()
    is Empty -> Empty()
    is Ready -> Ready(data()?.toCryptoWallet(fiat))
    is Failure -> Failure(data()?.toCryptoWallet(fiat), error())
    is Success -> Success(data().toCryptoWallet(fiat))
}
