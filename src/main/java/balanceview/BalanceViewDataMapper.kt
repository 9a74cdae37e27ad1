/*
 * Copies the five fields of a crypto balance state, unchanged, into BalanceViewData for display.
 */
package balanceview

import app.wallet.balance.CryptoBalanceFeature

class BalanceViewDataMapper() : (CryptoBalanceFeature.State) -> BalanceViewData {

    override fun invoke(state: CryptoBalanceFeature.State) = with(state) {
        BalanceViewData(isLoading, crypto, fiat, amount, fiatAmount)
    }
}
