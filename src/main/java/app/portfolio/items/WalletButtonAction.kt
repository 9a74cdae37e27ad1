/*
 * Names the action passed with a wallet to row callbacks. IbanAccountItem sends OPEN_WALLET.
 */
package app.portfolio.items

enum class WalletButtonAction {
    OPEN_WALLET,
    TOP_UP_WALLET
}
