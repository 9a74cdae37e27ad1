/*
 * Holds an IBAN wallet's number, fiat currency and balance for display, turning the wallet's
 * double balance into a BigDecimal and back. The formatting and symbol getters read only these
 * three values. Both wallet and toWallet build an equal IBANWallet from them.
 */
package wallet.display

import app.manager.CurrencyResources
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Currency.Fiat
import com.weldano.models.entity.IBANWallet
import com.weldano.models.entity.Wallet
import formatting.CurrencyFormatter
import java.math.BigDecimal

data class IbanWalletDisplay(
    val iban: String, val currency: Currency, val balance: BigDecimal
) {
    /**
     * The wallet's address is used as the fiat currency code, and BigDecimal(Double) keeps the
     * exact binary value of the double.
     */
    constructor(wallet: IBANWallet) : this(
        wallet.iban, Fiat(wallet.address), BigDecimal(wallet.balance)
    )

    /** The IBAN wallet this row shows, as the wallet screen opens it. */
    val wallet: IBANWallet
        get() = IBANWallet(iban, currency.code, balance.toDouble())

    /**
     * A zero balance skips the formatter and shows the literal "0.0".
     */
    val formattedBalance: String
        get() = if (isBalanceZero()) {
            "0.0"
        } else {
            CurrencyFormatter.formatAmount(balance, currency)
        }
    val currencyCode: String
        get() = CurrencyResources.symbolForCode(currency.code)

    fun isBalanceZero(): Boolean {
        // Kotlin == calls BigDecimal.equals, which also compares scale, so 0.00 does not count as
        // zero here.
        return balance == BigDecimal.ZERO
    }

    fun toWallet(): Wallet {
        return IBANWallet(
            iban, currency.code, balance.toDouble()
        )
    }
}
