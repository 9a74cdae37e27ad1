/*
 * Declares what a filter screen must accept: one list of Groupie items for each kind of payment
 * source.
 */
package app.paymentchoice

import androidx.viewbinding.ViewBinding
import app.base.BaseView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

interface FilterView : BaseView {
	/**
	 * Cards alone take a nullable list.
	 */
	fun setCards(cards: List<Item<*>>?)
	fun setFiatWallets(wallets: List<Item<*>>)
	fun setBankAccounts(items: List<BindableItem<out ViewBinding>>)
	fun setCryptoWallets(cryptoWallets: List<Item<*>>, isShowFriendWallet: Boolean)
	fun setIbanAccounts(items: List<BindableItem<out ViewBinding>>)
	fun setOtherWallets(wallets: List<Item<*>>)
}
