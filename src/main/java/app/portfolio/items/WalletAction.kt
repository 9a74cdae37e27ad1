/*
 * Lists the two actions a wallet entry can request: opening it or buying crypto.
 */
package app.portfolio.items

enum class WalletAction {
    OPEN_WALLET,
    BUY_CRYPTO
}
