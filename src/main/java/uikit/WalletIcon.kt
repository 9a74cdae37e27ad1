package uikit

import androidx.annotation.DrawableRes

/** The icon a wallet screen's buttons show, by kind of wallet. */
object WalletIcon {
    @DrawableRes
    val IBAN: Int = R.drawable.ic_wallet_iban
}
