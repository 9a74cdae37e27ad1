/*
 * Implements TopUpView by wrapping each of its five calls in a command named after the method and
 * handing it to CommandViewState's command together with the lambda that repeats the call on a
 * view.
 */
package wallet

import app.base.BaseView
import app.base.CommandViewState
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Wallet
import com.weldano.ui.views.wallet.WalletMode
import moxy.MvpView
import moxy.viewstate.strategy.*

/** TopUpView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `TopUpView$$State` : CommandViewState<TopUpView>(), TopUpView {
    // Under Moxy's AddToEndSingleStrategy, a newer command with the same tag replaces the older
    // one in the queue, so only the latest currency list is replayed.
    override fun setCurrencies(currencies: List<Currency>) =
        command("setCurrencies", AddToEndSingleStrategy::class) { it.setCurrencies(currencies) }

    override fun setBalanceState(mode: WalletMode) =
        command("setBalanceState", AddToEndSingleStrategy::class) { it.setBalanceState(mode) }

    override fun setWallets(wallets: List<Wallet>) =
        command("setWallets", AddToEndSingleStrategy::class) { it.setWallets(wallets) }

    override fun setRateText(rate: String) =
        command("setRateText", AddToEndSingleStrategy::class) { it.setRateText(rate) }

    // showLoading uses the same strategy, and nothing in this class removes it, so a view that
    // attaches later is still sent the loading call.
    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
