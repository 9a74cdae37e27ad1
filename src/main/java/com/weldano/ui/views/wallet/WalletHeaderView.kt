/*
 * Shows a wallet's balance on two text lines, plus a fiat equivalent for crypto wallets.
 * updateWallet stores the wallet and builds the converted-amount string, for crypto wallets only.
 * It also builds the balance string, using currency info looked up by the wallet address. It then
 * picks which line shows which string, depending on whether the wallet is the all-wallets entry.
 * The wallet and the showDisplayDigits flag go into and come back from the saved view state.
 */
package com.weldano.ui.views.wallet

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.manager.CurrencyResources
import app.ui.formatDecimal
import com.weldano.core.databinding.ViewWalletBalanceBinding
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.FiatWallet
import com.weldano.models.entity.Wallet
import kotlinx.parcelize.Parcelize

class WalletHeaderView : LinearLayout {
    /**
     * Each constructor reads this once only to force inflation into this vertical layout.
     */
    val binding by lazy { ViewWalletBalanceBinding.inflate(LayoutInflater.from(context), this) }

    /**
     * The placeholder has an empty address, so isAllWallets returns true until updateWallet is
     * called.
     */
    private var wallet: Wallet = FiatWallet("", 0.0)

    /**
     * Applies only to the main balance string and is read inside updateWallet. Changing it has no
     * visible effect until the next update.
     */
    var showDisplayDigits: Boolean = true

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        binding
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        binding
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        binding
    }

    fun updateWallet(wallet: Wallet) {
        this.wallet = wallet
        // Only a CryptoWallet gets a fiat line, formatted with the fiat currency's own info. Any
        // other wallet yields an empty string.
        val convertAmountText = if (wallet is CryptoWallet) {
            String.format(
                "%1\$2s %2\$2s",
                wallet.fiatBalance
                    .formatDecimal(CurrencyResources.getCurrencyInfo(wallet.fiatCurrency)),
                wallet.fiatCurrency
            )
        } else {
            ""
        }

        // The address is used both as the key for currency info and as the unit written after the
        // amount.
        val balance = String.format(
            "%1\$2s %2\$2s",
            wallet.balance.formatDecimal(CurrencyResources.getCurrencyInfo(wallet.address), showDisplayDigits),
            wallet.address
        )

        // For the all-wallets entry, the top line is cleared and the balance line shows the
        // converted fiat total instead of a per-currency balance.
        if (isAllWallets()) {
            binding.amountText.text = ""
            binding.balanceText.text = convertAmountText
        } else {
            binding.amountText.text = convertAmountText
            binding.balanceText.text = balance
        }
    }

    fun isAllWallets(): Boolean {
        // Either an empty address or the literal all_wallets marker counts as the aggregate entry.
        return wallet.address.isEmpty() || wallet.address == "all_wallets"
    }

    fun setTextColor(color: Int) {
        binding.amountText.setTextColor(color)
        binding.balanceText.setTextColor(color)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return WalletSavedState(wallet, showDisplayDigits, parcelable = superState)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type is passed straight to the superclass, so only this view's own saved
        // state restores the fields.
        if (state !is WalletSavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            wallet = state.wallet
            showDisplayDigits = state.showDisplayDigits
        }
    }

    /**
     * Carries the superclass state inside BaseSavedState, alongside the wallet and the digits
     * flag.
     */
    @Parcelize
    private data class WalletSavedState(val wallet: Wallet,
                                        val showDisplayDigits: Boolean,
                                        val parcelable: Parcelable?) : View.BaseSavedState(parcelable), Parcelable
}
