/*
 * Supplies the wallet's card data as a non-null CardsPage.
 */
package app.wallet2

import app.models.CardsPage

interface WalletInfoProvider {
    val walletInfo: CardsPage
}
