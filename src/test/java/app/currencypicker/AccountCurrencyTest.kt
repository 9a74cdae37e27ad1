package app.currencypicker

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.mainflow.MainFlowFragment
import app.portfolio.PortfolioFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import com.weldano.app.R
import com.weldano.core.databinding.FragmentMainFlowBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import wallet.WalletSteps
import wallet.WalletSteps.tap
import wallet.WalletSteps.texts
import wallet.WalletSteps.waitFor
import java.math.BigDecimal

/** The account currency chosen in settings is the fiat the account screen and the portfolio show. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
class AccountCurrencyTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    private fun showTab(activity: FragmentActivity, item: Int) {
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        FragmentMainFlowBinding.bind(mainFlow.requireView()).bottomNavigation.selectedItemId = item
    }

    /** The currency codes of the picker's rows that show the mark. */
    private fun marked(root: View): List<String> = when {
        root !is ViewGroup -> emptyList()
        root.findViewById<View>(R.id.currency_arrow)?.parent == root ->
            listOf(root.findViewById<TextView>(R.id.currency_value).text.toString()).filter { root.findViewById<View>(R.id.currency_arrow).isShown }
        else -> (0 until root.childCount).flatMap { marked(root.getChildAt(it)) }
    }

    @Test
    fun theCurrencyPickedInSettingsIsTheFiatThePortfolioShows() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        // Two cryptos whose values in pounds are no sums of binary fractions (0.00633721 BTC = 214.57 GBP, 0.03791304 ETH = 68.66 GBP).
        WalletSteps.buy("BTC" to "250", "ETH" to "80")
        val activity = ReturningUser.launchAndUnlock()
        WalletSteps.debug = { texts(activity).toString() }
        showTab(activity, R.id.nav_item_account)
        waitFor("the account") { texts(activity).contains("Hello, Ann") }
        tap(activity, "Hello, Ann")
        waitFor("the settings") { texts(activity).contains("Account currency") }
        tap(activity, "Account currency")
        waitFor("the currency picker") { Screens.top(activity) is CurrencyPickerFragment && texts(activity).contains("US Dollar") }
        Screens.screenshot(activity, "currency_picker")
        tap(activity, "Pound Sterling")
        waitFor("the stand-in to keep GBP") { backend.user("ann@example.com")!!.fiat == "GBP" }
        // The picker marks the new currency, not the one the user had when it opened.
        waitFor("the picker to mark GBP") { marked(Screens.top(activity)!!.requireView()) == listOf("GBP") }

        waitFor("the main tabs") {
            if (Screens.top(activity)?.parentFragment !is MainFlowFragment) activity.onBackPressed()
            Screens.top(activity)?.parentFragment is MainFlowFragment
        }
        // The account screen follows the new currency: its total and its rates are in pounds.
        showTab(activity, R.id.nav_item_account)
        val btcInPounds = backend.assets.getValue("BTC").usd / backend.assets.getValue("GBP").usd
        waitFor("the account in pounds") {
            val shown = texts(activity)
            val rate = shown.getOrNull(shown.indexOf("BTC") + 1)
            shown.getOrNull(shown.indexOf("Total balance") - 1)?.startsWith("£") == true && rate?.startsWith("£") == true &&
                Math.abs(rate.drop(1).replace(",", "").toDouble() - btcInPounds) < 0.011
        }
        val shown = texts(activity)
        listOf("ETH", "LTC", "USDT").forEach { assertTrue(it, shown[shown.indexOf(it) + 1].startsWith("£")) }

        showTab(activity, R.id.nav_item_portfolio)
        val pounds = Regex("""\d+\.\d{2} GBP""")
        fun amounts() = texts(activity).map { it.trim() }.filter { it.matches(pounds) }.map { BigDecimal(it.substringBefore(' ')) }
        waitFor("the portfolio in pounds") { Screens.top(activity) is PortfolioFragment && amounts().size == 3 }
        // The total, then the BTC and the ETH rows: the total is the sum of the rows.
        val (total, btcRow, ethRow) = amounts()
        assertEquals(btcRow + ethRow, total)
        val btc = backend.user("ann@example.com")!!.balances.getValue("BTC")
        assertEquals(btc * btcInPounds, btcRow.toDouble(), 0.011)
    }
}
