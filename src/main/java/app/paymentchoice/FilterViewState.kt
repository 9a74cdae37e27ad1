/*
 * Records every FilterView call as a command with AddToEndSingleStrategy, which in Moxy drops the
 * earlier queued command of that kind before adding the new one. A view that attaches later is
 * replayed only the latest cards, wallets, accounts and loading call.
 */
package app.paymentchoice

import androidx.viewbinding.ViewBinding
import app.base.BaseView
import app.base.CommandViewState
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import moxy.MvpView
import moxy.viewstate.strategy.*

/** FilterView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `FilterView$$State` : CommandViewState<FilterView>(), FilterView {
    // cards may be null and is passed to the view unchanged.
    override fun setCards(cards: List<Item<*>>?) =
        command("setCards", AddToEndSingleStrategy::class) { it.setCards(cards) }

    override fun setFiatWallets(wallets: List<Item<*>>) =
        command("setFiatWallets", AddToEndSingleStrategy::class) { it.setFiatWallets(wallets) }

    override fun setBankAccounts(items: List<BindableItem<out ViewBinding>>) =
        command("setBankAccounts", AddToEndSingleStrategy::class) { it.setBankAccounts(items) }

    // The list and isShowFriendWallet travel in one command, so a replay restores both together.
    override fun setCryptoWallets(cryptoWallets: List<Item<*>>, isShowFriendWallet: Boolean) =
        command("setCryptoWallets", AddToEndSingleStrategy::class) { it.setCryptoWallets(cryptoWallets, isShowFriendWallet) }

    override fun setIbanAccounts(items: List<BindableItem<out ViewBinding>>) =
        command("setIbanAccounts", AddToEndSingleStrategy::class) { it.setIbanAccounts(items) }

    override fun setOtherWallets(wallets: List<Item<*>>) =
        command("setOtherWallets", AddToEndSingleStrategy::class) { it.setOtherWallets(wallets) }

    // This command carries no argument, so a replay only repeats the call.
    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
