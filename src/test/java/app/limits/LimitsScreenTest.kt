/*
 * Robolectric tests that the limits screens show the limits the backend serves. One path opens the
 * buy converter for ETH with a saved card and hands it the "All limits" item. The other switches
 * to the account tab and taps "Linked cards", reaching a pager with one page per crypto. buyLimit
 * asks the backend directly with the app's own token and formats min and max the way the screen's
 * texts are matched. The second test also checks that only one toolbar takes up room and that a
 * limit label's text contrast reaches at least 4.5.
 */
package app.limits

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.auth.AuthRepository
import app.converter.buy.BuyConverterFragment
import app.converter.items.LimitConverterItem
import app.mainflow.MainFlowFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import com.weldano.app.R
import com.weldano.core.databinding.FragmentMainFlowBinding
import com.weldano.models.entity.Currency
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import wallet.WalletSteps
import wallet.WalletSteps.shown
import wallet.WalletSteps.tap
import wallet.WalletSteps.texts
import wallet.WalletSteps.waitFor
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL

/** The limits screen shows the stand-in's limits: from the buy converter's limits entry in its sheet, and one page per crypto from the account. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LimitsScreenTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /** The stand-in's buy limit of [crypto] as the user's app gets it: min and max per operation. */
    private fun buyLimit(crypto: String): Pair<String, String> {
        // Uses the app's own token, so the request is answered for the same user the app shows.
        // The !! fails if no token is stored.
        val token = GlobalContext.get().get<AuthRepository>().getToken()!!
        // The address is joined straight onto the path, so it must end in "/".
        val connection = URL("${backend.address}v1.6/wallet/limits?cc=$crypto").openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Api-Token", token)
        // use closes the stream after reading. The body must parse as a JSON object.
        val answer = connection.inputStream.use { Json.parseToJsonElement(it.readBytes().decodeToString()) }.jsonObject
        // Follows data, then buy, then the crypto's key. getValue throws if any key is missing,
        // failing the test.
        val buy = answer.getValue("data").jsonObject.getValue("buy").jsonObject.getValue(crypto).jsonObject
        // stripTrailingZeros with toPlainString gives the shortest plain form: "100.00" becomes
        // "100" and "0.0010" becomes "0.001", matching how a number can appear in a text.
        fun plain(key: String) = BigDecimal(buy.getValue(key).jsonPrimitive.content).stripTrailingZeros().toPlainString()
        return plain("min") to plain("max")
    }

    @Test
    fun theConvertersLimitsEntryOpensTheLimitsOfItsCrypto() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        WalletSteps.buy("BTC" to "100")
        val activity = ReturningUser.launchAndUnlock()
        // Gives WalletSteps a way to read the activity's current texts; it is evaluated each time
        // it is called.
        WalletSteps.debug = { texts(activity).toString() }
        waitFor("the ETH row") { texts(activity).contains("Buy ETH") }
        tap(activity, "Buy ETH")
        waitFor("the saved card") { texts(activity).contains("VISA •• 1111") }
        tap(activity, "VISA •• 1111")
        waitFor("the buy converter") { shown(activity).any { it is BuyConverterFragment } && texts(activity).any { it.startsWith("Send") } }

        // The "All limits" entry of the converter's limits list, handed over as the list's tap does (the entry leaves
        // the list once the converter's own limits load).
        val converter = shown(activity).filterIsInstance<BuyConverterFragment>().single()
        // Passes an All item for ETH, with false as its second argument, straight to
        // onCurrencySelected.
        converter.onCurrencySelected(LimitConverterItem(LimitConverterItem.LimitType.All, false, Currency.Crypto("ETH")))

        // The wait needs the LimitsFragment and all four labels shown at once.
        waitFor("the limits") { shown(activity).any { it is LimitsFragment } && texts(activity).containsAll(listOf("Buy ETH", "Sell ETH", "Withdraw ETH", "Daily limit")) }
        WalletSteps.screenshot(activity, "limits")
        val (min, max) = buyLimit("ETH")
        // Needs one text that holds both numbers and ends in "ETH". The full text list is the
        // failure message.
        assertTrue(texts(activity).toString(), texts(activity).any { it.contains(min) && it.contains(max) && it.endsWith("ETH") })
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun theLinkedCardsTitleOpensTheLimitsOfEachCrypto() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        WalletSteps.buy("BTC" to "100")
        val activity = ReturningUser.launchAndUnlock()
        WalletSteps.debug = { texts(activity).toString() }
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        // Setting selectedItemId switches the bottom navigation to the account tab without a tap.
        FragmentMainFlowBinding.bind(mainFlow.requireView()).bottomNavigation.selectedItemId = R.id.nav_item_account
        waitFor("the linked cards") { texts(activity).contains("Linked cards") }
        tap(activity, "Linked cards")

        // The tabs name both cryptos, and the visible page is BTC's.
        waitFor("the limits of the first crypto") { shown(activity).any { it is LimitsPagerFragment } && texts(activity).containsAll(listOf("BTC", "ETH", "Buy BTC", "Daily limit")) }
        val (min, max) = buyLimit("BTC")
        assertTrue(texts(activity).any { it.contains(min) && it.contains(max) && it.endsWith("BTC") })

        // One toolbar band: the pager's; the page's own toolbar takes no room under the tabs.
        assertEquals(1, toolbarBands(activity.window.decorView))
        // The daily limits' labels ("Buy BTC") stand out from their bars.
        val label = activity.window.decorView.findViewById<TextView>(R.id.limitValueText)
        // The label's background must be a ColorDrawable or the cast fails. 4.5 is the WCAG
        // minimum ratio for normal text.
        assertTrue(contrast(label.currentTextColor, (label.background as ColorDrawable).color) >= 4.5)
    }

    /**
     * Counts shown toolbars that have height. A hidden subtree counts 0 as a whole, and a toolbar
     * counts 1 without its children being searched. For example, a shown pager toolbar plus a page
     * toolbar of height 0 gives 1.
     */
    private fun toolbarBands(view: View): Int = when {
        !view.isShown -> 0
        view is Toolbar && view.height > 0 -> 1
        view is ViewGroup -> (0 until view.childCount).sumOf { toolbarBands(view.getChildAt(it)) }
        else -> 0
    }

    /** The contrast ratio of two colours as WCAG defines it (1 to 21). */
    private fun contrast(one: Int, other: Int): Double {
        // Adds 0.05 to each relative luminance and sorts in descending order, so the ratio is
        // never below 1. For example, white over black gives 1.05 / 0.05 = 21.
        val (lighter, darker) = listOf(one, other).map { Color.luminance(it) + 0.05 }.sortedDescending()
        return lighter / darker
    }
}
