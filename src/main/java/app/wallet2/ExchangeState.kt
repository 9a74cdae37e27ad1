/*
 * Exposes a mutable exchange rate, symbol and selected asset, plus an Observable of assets.
 */
package app.wallet2

import app.entity.response.IbanStatus
import io.reactivex.rxjava3.core.Observable

interface ExchangeState {
    var rate: Float
    var symbol: String
    var asset: IbanStatus
    val assetList: Observable<IbanStatus>
}
