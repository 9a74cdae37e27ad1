/*
 * Declares the callbacks a presenter uses to push currencies, balance mode, wallets and rate text
 * into the screen.
 */
package wallet

import app.base.BaseView
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Wallet
import com.weldano.ui.views.wallet.WalletMode

interface TopUpView : BaseView {

    fun setCurrencies(currencies: List<Currency>)

    fun setBalanceState(mode: WalletMode)

    fun setWallets(wallets: List<Wallet>)

    fun setRateText(rate: String)
}
