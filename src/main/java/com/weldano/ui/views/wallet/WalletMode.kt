package com.weldano.ui.views.wallet

import com.weldano.models.entity.Currency

/**
 * FullMode enables the label button; DemoMode disables it. In both modes, currency decides whether the
 * crypto-only buttons show.
 */
sealed class WalletMode {
    abstract val currency: Currency

    data class FullMode(override val currency: Currency) : WalletMode()

    data class DemoMode(override val currency: Currency) : WalletMode()
}
