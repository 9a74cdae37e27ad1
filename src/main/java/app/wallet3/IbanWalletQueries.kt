/*
 * Gives IBAN and crypto wallet reads through WalletRepository, and parses payment QR codes
 * locally. Most methods hand back the repository stream unchanged. getPaymentsFlow and
 * getHistoryFlow drop the loaded value and keep only completion or error. QR parsing runs inside
 * Single.fromCallable, so it happens on subscription and anything it throws becomes the Single's
 * error.
 */
package app.wallet3

import app.base.Resource
import app.exchange.AddressWithAmount
import app.exchange.RankedLimit
import app.exchange.WalletAddress
import logging.Logger2
import app.manager.CurrencyResources
import repository.WalletRepository
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency
import com.weldano.models.entity.IBANWallet
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class IbanWalletQueries(private val walletRepository: WalletRepository) {

    fun getIbanWallets(): Single<IBANWallet> {
        return walletRepository.updateIban()
    }

    fun getCurrentIbanWallet(): IBANWallet? {
        return walletRepository.getIbanOrNull()
    }

    fun getCryptoWalletBalance(crypto: Currency.Crypto): Single<WalletAddress> {
        return walletRepository.getCryptoDetails(crypto)
    }

    fun getRankedLimits(crypto: Currency.Crypto, fiat: Currency.Fiat?): Single<List<RankedLimit>> {
        return walletRepository.getWithdrawLimits(crypto, fiat)
    }

    fun getAllIbanWallets(): Observable<List<IBANWallet>> {
        return walletRepository.getIbanWallets()
    }

    /**
     * fiat defaults to null and is passed to the repository as is.
     */
    fun getCryptoWalletState(
        currency: Currency.Crypto,
        fiat: Currency.Fiat? = null
    ): Observable<Resource<CryptoWallet>> {
        return walletRepository.getCryptoWallet(currency, fiat)
    }

    fun getCryptoWallets(): Observable<List<CryptoWallet>> {
        return walletRepository.getCryptoWallets()
    }

    fun getQrPaymentInfo(qrCode: String, crypto: Currency.Crypto?): Single<AddressWithAmount> {
        return Single.fromCallable { parseQrCode(qrCode, crypto) }
    }

    // Strips currency URI prefixes and the query part, picking up an optional amount parameter.
    private fun parseQrCode(qrCode: String, currencyCode: Currency.Crypto?): AddressWithAmount {
        // With a crypto given, only its currency name is stripped. With none, every code from
        // CurrencyResources.getCurrencyCodes is tried in turn.
        val currencyPrefixes = currencyCode?.let {
            listOf(CurrencyResources.getCurrencyName(it.code))
        } ?: CurrencyResources.getCurrencyCodes()

        var address = qrCode

        for (prefix in currencyPrefixes) {
            Logger2.debug("Replace prefix = $prefix")
            // replace removes every occurrence of "prefix:", not only a leading one: prefix "x"
            // turns "x:abc?amount=2" into "abc?amount=2".
            address = address.replace("$prefix:", "")
        }

        // The amount is the text after "amount=" up to the next "&", so it must be read before
        // the query is cut below. For "addr?amount=0.5" it gives 0.5. Any other trailing text
        // stops it parsing, which gives a null amount.
        val amountFiat = listOf("amount").firstNotNullOfOrNull {
            // indexOf finds the first "amount=" anywhere in the remaining text, so a match inside
            // the address itself would also be read.
            val startAmount = address.indexOf("$it=")
            if (startAmount != -1)
                address.substring(startAmount, address.length).replace("$it=", "").substringBefore('&')
            else
                null
        }

        // Everything from the first "?" on is cut, so "abc?amount=2" leaves "abc". An address
        // without "?" stays whole.
        val startParams = address.indexOf("?")
        if (startParams != -1) {
            address = address.substring(0, startParams)
        }

        return AddressWithAmount(address, amountFiat?.toDoubleOrNull())
    }

    fun getPaymentsFlow(): Completable {
        // Only the success or failure of loading the IBAN wallet list reaches the caller.
        return walletRepository.getIbanWalletList().ignoreElement()
    }

    fun getHistoryFlow(): Completable {
        // Same pattern for loading crypto wallets: the loaded list is dropped.
        return walletRepository.loadCryptoWallets().ignoreElement()
    }
}
