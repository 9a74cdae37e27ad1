package exchange

import app.exchange.WithdrawLimit
import com.weldano.models.entity.Currency
import exchange.Converter.ConverterEffect.LimitsLoaded
import org.junit.Assert.assertEquals
import org.junit.Test

/** The converter's limits: their answer puts the minimum into the form, but not over an amount typed while it loaded. */
class ConverterLimitsTest {

    private val reduce = Converter.StateReducer()
    private val limits = LimitsLoaded(Currency.Crypto("BTC"), Currency.Fiat("EUR"), WithdrawLimit(maxRaw = "0.23255814", minRaw = "0.00023256"),
        WithdrawLimit(maxRaw = "9174.31", minRaw = "9.18"), initial = true)

    @Test
    fun theFirstLimitsKeepATypedAmountAndAChangedCurrencysStartFromItsMinimum() {
        // The form opens on BTC and EUR; the limits are out.
        val opened = Converter.State(crypto = Currency.Crypto("BTC"), fiat = Currency.Fiat("EUR"), isCryptoFocused = true)
        // Nothing typed, or only the zero that an empty amount's answer leaves: the minimum.
        assertEquals("0.00023256", reduce(opened, limits).amount)
        assertEquals("0.00023256", reduce(opened.copy(amount = "0"), limits).amount)

        // Typed while the first limits were out: the amount stays.
        val typed = reduce(opened.copy(amount = "0.0007"), limits)
        assertEquals(listOf("0.0007", ""), listOf(typed.amount, typed.fiatAmount))

        // The limits of a changed currency put its minimum in again, over the amount the change carried along.
        assertEquals(listOf("0.00023256", "9.18"), reduce(typed.copy(amount = "0.0009"), limits.copy(initial = false)).let { listOf(it.amount, it.fiatAmount) })
    }
}
