package app.currencypicker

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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import wallet.WalletSteps
import wallet.WalletSteps.tap
import wallet.WalletSteps.texts
import wallet.WalletSteps.waitFor

/** The account currency chosen in settings is the fiat the portfolio shows. */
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

    @Test
    fun theCurrencyPickedInSettingsIsTheFiatThePortfolioShows() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        WalletSteps.buy("BTC" to "100")
        val activity = ReturningUser.launchAndUnlock()
        WalletSteps.debug = { texts(activity).toString() }
        showTab(activity, R.id.nav_item_account)
        waitFor("the account") { texts(activity).contains("Hello, Ann") }
        tap(activity, "Hello, Ann")
        waitFor("the settings") { texts(activity).contains("Account currency") }
        tap(activity, "Account currency")
        waitFor("the currency picker") { Screens.top(activity) is CurrencyPickerFragment && texts(activity).contains("US Dollar") }
        Screens.screenshot(activity, "currency_picker")
        tap(activity, "US Dollar")
        waitFor("the stand-in to keep USD") { backend.user("ann@example.com")!!.fiat == "USD" }

        waitFor("the main tabs") {
            if (Screens.top(activity)?.parentFragment !is MainFlowFragment) activity.onBackPressed()
            Screens.top(activity)?.parentFragment is MainFlowFragment
        }
        showTab(activity, R.id.nav_item_portfolio)
        val dollars = Regex("""\d+\.\d{2} USD""")
        waitFor("the portfolio in dollars") { Screens.top(activity) is PortfolioFragment && texts(activity).any { it.matches(dollars) } }
        val btc = backend.user("ann@example.com")!!.balances.getValue("BTC")
        val inDollars = btc * backend.assets.getValue("BTC").usd / backend.assets.getValue("USD").usd
        assertEquals(inDollars, texts(activity).first { it.matches(dollars) }.substringBefore(' ').toDouble(), 0.011)
    }
}
