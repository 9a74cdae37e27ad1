package com.weldano.ui.views.wallet

import com.weldano.models.entity.Currency

/**
 * Full enables the label button; Demo disables it. In both modes, currency decides whether the
 * crypto-only buttons show.
 */
sealed class WalletMode {
    abstract val currency: Currency

    data class Full(override val currency: Currency) : WalletMode()

    data class Demo(override val currency: Currency) : WalletMode()
}
