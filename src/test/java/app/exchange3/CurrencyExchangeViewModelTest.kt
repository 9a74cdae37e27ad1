/*
 * Tests CurrencyExchangeViewModel's rate handling against an in-memory ExchangeGateway. Passing a
 * ChangeCurrencies wish to accept puts the state into loading for the chosen pair. The rate
 * request runs when the clock's due actions are triggered, and then again after each ten seconds
 * of clock time. The fake records every pair it is asked for, so the tests check both the
 * resulting state and the exact order of requests. That order shows a new pair takes over polling
 * from the old one.
 */
package app.exchange3

import app.api3.ExchangeGateway
import app.conversion.Conversion.ConversionRequest
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.Rate2
import app.exchange.WithdrawLimit
import app.exchange3.CurrencyExchangeViewModel.RateWish.ChangeCurrencies
import app.start.RxTestClock
import com.weldano.models.entity.Currency
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencyExchangeViewModelTest {

    @get:Rule
    val clock = RxTestClock()
    private val time get() = clock.time

    /** Quotes the rates it holds; a pair it has no rate for fails like a rejected request. */
    private class RateTable : ExchangeGateway {
        /**
         * Rates keyed as "CRYPTO/FIAT", e.g. "BTC/EUR". A test can change an entry between polls
         * to see the next poll read the new value.
         */
        val rates = mutableMapOf<String, Double>()
        /**
         * Each pair is appended before the lookup, so a request that fails still appears in the
         * list.
         */
        val asked = mutableListOf<String>()

        /**
         * fromCallable runs the lookup only when the Single is subscribed. A throw inside it
         * reaches the subscriber as an error instead of escaping fetchRate.
         */
        override fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2> = Single.fromCallable {
            asked += "$cryptoCurr/$realCurr"
            // A pair with no entry fails. The second test relies on this for ETH/EUR, which the
            // table never holds.
            val rate = rates["$cryptoCurr/$realCurr"] ?: throw IllegalArgumentException("no rate for $cryptoCurr/$realCurr")
            Rate2(cryptoCurr, realCurr, "buy", rate)
        }

        /**
         * error() throws IllegalStateException as soon as it is called, so any use of these three
         * methods fails the test.
         */
        override fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit, WithdrawLimit>> =
            error("the rate feature asks for rates only")

        override fun convert(converterRequest: ConversionRequest): Single<Rate> = error("the rate feature asks for rates only")

        override fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource> =
            error("the rate feature asks for rates only")
    }

    @Test
    fun chosenPairLoadsItsRateAndIsPolledEveryTenSeconds() {
        val gateway = RateTable().apply { rates["BTC/EUR"] = 42000.0 }
        val feature = CurrencyExchangeViewModel(Currency.Crypto("BTC"), gateway)

        feature.accept(ChangeCurrencies(Currency.Crypto("BTC"), Currency.Fiat("EUR")))
        // Right after accept, the state is loading with the new pair and has no rate yet, because
        // no clock action has run.
        assertEquals(CurrencyExchangeViewModel.State(isLoading = true, crypto = Currency.Crypto("BTC"), fiat = Currency.Fiat("EUR")), feature.state)

        // triggerActions runs what is due now without moving the clock. The first fetch completes,
        // storing 42000.0 and turning loading off.
        time.triggerActions()
        assertEquals(42000.0, feature.state.rate!!, 0.0)
        assertEquals(false, feature.state.isLoading)

        // The table changes before ten seconds pass. The poll then reads 43000.0, and asked holds
        // exactly two entries: the first fetch and one poll.
        gateway.rates["BTC/EUR"] = 43000.0
        time.advanceTimeBy(10, TimeUnit.SECONDS)
        assertEquals(43000.0, feature.state.rate!!, 0.0)
        assertEquals(listOf("BTC/EUR", "BTC/EUR"), gateway.asked)
    }

    @Test
    fun newPairStopsPollingTheOldOneAndAFailedRateKeepsThePairWithoutARate() {
        val gateway = RateTable().apply { rates["BTC/EUR"] = 42000.0 }
        val feature = CurrencyExchangeViewModel(Currency.Crypto("BTC"), gateway)
        feature.accept(ChangeCurrencies(Currency.Crypto("BTC"), Currency.Fiat("EUR")))
        time.triggerActions()

        // ETH/EUR has no rate in the table, so each request for it fails.
        feature.accept(ChangeCurrencies(Currency.Crypto("ETH"), Currency.Fiat("EUR")))
        feature.accept(ChangeCurrencies(Currency.Crypto("ETH"), Currency.Fiat("EUR")))
        // If BTC/EUR were still polled, asked would gain a second BTC/EUR entry. Instead it holds
        // one BTC/EUR and two ETH/EUR entries, not three, even though the wish was sent twice.
        time.advanceTimeBy(10, TimeUnit.SECONDS)

        // The failed request leaves ETH/EUR selected with loading off and every other field at its
        // State default.
        assertEquals(CurrencyExchangeViewModel.State(isLoading = false, crypto = Currency.Crypto("ETH"), fiat = Currency.Fiat("EUR")), feature.state)
        assertEquals(listOf("BTC/EUR", "ETH/EUR", "ETH/EUR"), gateway.asked)
    }
}
