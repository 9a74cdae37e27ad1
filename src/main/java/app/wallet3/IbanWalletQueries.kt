package app.wallet3

import app.base.Resource
import app.exchange.AddressWithAmount
import app.exchange.RankedLimit
import app.exchange.WalletAddress
import app.logging.Logger
import app.manager.CurrencyResources
import app.payment2.WalletRepository
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency
import com.weldano.models.entity.IBANWallet
import kh.Completable
import io.reactivex.Observable
import kh.Single

internal class IbanWalletQueries(private val walletRepository: WalletRepository) {

    fun getIbanWallets(): Single<IBANWallet> {
        return walletRepository.fetchIban()
    }

    fun getCurrentIbanWallet(): IBANWallet? {
        return walletRepository.iban
    }

    fun getCryptoWalletBalance(crypto: Currency.Crypto): Single<WalletAddress> {
        return walletRepository.getCryptoDetails(crypto)
    }

    fun getRankedLimits(crypto: Currency.Crypto, fiat: Currency.Fiat?): Single<List<RankedLimit>> {
        return walletRepository.getRankedLimits(crypto, fiat)
    }

    fun getAllIbanWallets(): Observable<List<IBANWallet>> {
        return walletRepository.ibanWallets
    }

    fun getCryptoWalletState(
        currency: Currency.Crypto,
        fiat: Currency.Fiat? = null
    ): Observable<Resource<CryptoWallet>> {
        return walletRepository.getWalletBalance(currency, fiat)
    }

    fun getCryptoWallets(): Observable<List<CryptoWallet>> {
        return walletRepository.cryptoWallets
    }

    fun getQrPaymentInfo(qrCode: String, crypto: Currency.Crypto?): Single<AddressWithAmount> {
        // Parsing runs on each subscription rather than when this method is called.
        return Single.fromCallable { parseQrCode(qrCode, crypto) }
    }

    // Strips currency URI prefixes and the query part, picking up an optional amount parameter.
    private fun parseQrCode(qrCode: String, currencyCode: Currency.Crypto?): AddressWithAmount {
        // With a known crypto only its own prefix is stripped; otherwise every known prefix is
        // tried.
        val currencyPrefixes = currencyCode?.let {
            listOf(CurrencyResources.getPrefix(it.code))
        } ?: CurrencyResources.getAllCurrencyPrefixes()

        var address = qrCode

        for (prefix in currencyPrefixes) {
            Logger.debug("Replace prefix = $prefix")
            // Removes each "prefix:" wherever it occurs in the string, not only at the start.
            address = address.replace("$prefix:", "")
        }

        // The amount is everything after "amount=", so it must be read before the query is cut
        // below. For "addr?amount=0.5" it gives 0.5. Any trailing text stops it parsing, which
        // gives a null amount.
        val amountFiat = listOf("amount").firstNotNullOfOrNull {
            val startAmount = address.indexOf("$it=")
            if (startAmount != -1)
                address.substring(startAmount, address.length).replace("$it=", "")
            else
                null
        }

        val startParams = address.indexOf("?")
        if (startParams != -1) {
            address = address.substring(0, startParams)
        }

        return AddressWithAmount(address, amountFiat?.toDoubleOrNull())
    }

    fun getPaymentsFlow(): Completable {
        // Only completion or failure of the load matters; emitted items are discarded.
        return walletRepository.loadIbans().ignoreElements()
    }

    fun getHistoryFlow(): Completable {
        return walletRepository.loadCryptoWallets().ignoreElements()
    }
}
