package app.paymentchoice

import androidx.viewbinding.ViewBinding
import app.base.BaseView

interface FilterView : BaseView {
	/**
	 * Null means cards don't apply to the current filter, unlike an empty list.
	 */
	fun setCards(cards: List<ne.d_2>?)
	fun setFiatWallets(wallets: List<ne.d_2>)
	fun setBankAccounts(items: List<oe.a_2<out ViewBinding>>)
	fun setCryptoWallets(cryptoWallets: List<ne.d_2>, isShowFriendWallet: Boolean)
	fun setIbanAccounts(items: List<oe.a_2<out ViewBinding>>)
	fun setOtherWallets(wallets: List<ne.d_2>)
}
