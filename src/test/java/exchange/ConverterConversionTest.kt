package exchange

import app.api3.ExchangeGateway
import app.conversion.Conversion.ConversionRequest
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.Rate2
import app.exchange.WithdrawLimit
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.RxTestClock
import app.start.StartApp
import com.weldano.models.entity.Currency
import exchange.Converter.ConverterEffect.ConvertSuccess
import exchange.Converter.ConverterWish
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The converter's conversions: an answer reaches the form only while its amount is the latest one typed; and its currency changes. */
@RunWith(AppTestRunner::class)
class ConverterConversionTest {

    @get:Rule
    val standIn = BackendRule()
    @get:Rule
    val clock = RxTestClock()
    private val time get() = clock.time

    /** Holds each conversion's and each currency's limits answer until the test gives it. */
    private class HeldAnswers : ExchangeGateway {
        val pending = mutableListOf<Pair<String, SingleSubject<Rate>>>()
        val ranges = mutableListOf<Pair<String, SingleSubject<Pair<WithdrawLimit, WithdrawLimit>>>>()

        override fun convert(converterRequest: ConversionRequest): Single<Rate> =
            SingleSubject.create<Rate>().also { pending += converterRequest.amount to it }

        override fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2> = error("conversions only")
        override fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit, WithdrawLimit>> =
            SingleSubject.create<Pair<WithdrawLimit, WithdrawLimit>>().also { ranges += crypto.code to it }
        override fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource> = error("conversions only")
    }

    private fun rate(of: String) = object : Rate() {
        override val amount = of
        override val currency = "BTC"
        override val fiatAmount = "1"
        override val fiatCurrency = "EUR"
        override val token = "t$of"
    }

    @Test
    fun theSameAmountAgainKeepsItsAnswerAndANewerAmountDropsTheOlderAnswer() {
        StartApp.prepareDevice()
        val gateway = HeldAnswers()
        val actor = Converter.ConverterActor(gateway, GlobalContext.get().get(), GlobalContext.get().get())
        val state = Converter.State(crypto = Currency.Crypto("BTC"), fiat = Currency.Fiat("EUR"), isCryptoFocused = true)
        val answers = actor(state, ConverterWish.LoadCurrencies).filter { it is ConvertSuccess }.map { (it as ConvertSuccess).rate.amount }.test()
        fun type(amount: String) = actor(state, ConverterWish.ChangeAmount(amount)).subscribe()

        // The form sends its amount a second time while the first answer is out: that answer still counts.
        type("0.001")
        time.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        type("0.001")
        time.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        gateway.pending.single().second.onSuccess(rate("0.001"))
        answers.assertValues("0.001")

        // An answer that comes after a newer amount was typed is dropped; the newer amount's answer follows.
        type("0.002")
        time.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        type("0.003")
        gateway.pending.last().second.onSuccess(rate("0.002"))
        time.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        gateway.pending.last().second.onSuccess(rate("0.003"))
        assertEquals(listOf("0.001", "0.002", "0.003"), gateway.pending.map { it.first })
        answers.assertValues("0.001", "0.003")
    }

    @Test
    fun theCurrencyPickedBackWhileAChangeLoadsHasItsLimitsLoadedAgain() {
        StartApp.prepareDevice()
        val gateway = HeldAnswers()
        val actor = Converter.ConverterActor(gateway, GlobalContext.get().get(), GlobalContext.get().get())
        val reduce = Converter.StateReducer()
        val loaded = Converter.State(crypto = Currency.Crypto("BTC"), fiat = Currency.Fiat("EUR"), isCryptoFocused = true, isLoading = false, limitProgress = false)

        // ETH is picked: its limits are out and the form shows their progress.
        val eth = actor(loaded, ConverterWish.ChangeCurrency(Currency.Crypto("ETH"))).test()
        val loading = eth.values().fold(loaded, reduce)
        // BTC is picked back before they come: that change ends, and BTC's limits are asked for instead.
        val btc = actor(loading, ConverterWish.ChangeCurrency(Currency.Crypto("BTC"))).test()
        assertEquals(listOf("ETH", "BTC"), gateway.ranges.map { it.first })
        gateway.ranges.last().second.onSuccess(WithdrawLimit(maxRaw = "0.23", minRaw = "0.0002") to WithdrawLimit(maxRaw = "9174.31", minRaw = "9.18"))
        val shown = btc.values().fold(loading, reduce)
        assertEquals(listOf("BTC", "false", "false"), listOf(shown.crypto.code, "${shown.isLoading}", "${shown.limitProgress}"))
        eth.assertComplete()
    }
}
