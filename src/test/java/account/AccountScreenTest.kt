/*
 * Drives the account tab end to end against BackendRule's backend. It seeds a checked returning
 * user who buys BTC and ETH, switches the bottom navigation to the account item, and checks the
 * shares and the rate rows shown. It then opens the wallets overview and checks its shares again,
 * taking a screenshot at each stop.
 */
package account

import app.mainflow.MainFlowFragment
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.wallet.overview.WalletOverviewFragment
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

/** The account tab of a returning user holding two cryptos: wallets overview, linked card, crypto rates. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
class AccountScreenTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /** The shares the screen shows ("66.67 %"), in order. */
    private fun shares(texts: List<String>) = texts.mapNotNull { Regex("""(\d+(\.\d+)?) %""").matchEntire(it)?.groupValues?.get(1)?.toDouble() }

    @Test
    fun showsTheWalletsOverviewTheLinkedCardAndTheRates() {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        WalletSteps.buy("BTC" to "100", "ETH" to "50")
        val activity = ReturningUser.launchAndUnlock()
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        // Setting the selected item id goes through the bottom navigation's item listener, as a
        // tap would.
        FragmentMainFlowBinding.bind(mainFlow.requireView()).bottomNavigation.selectedItemId = R.id.nav_item_account
        WalletSteps.debug = { texts(activity).toString() }

        // Waiting for all four texts means the wallets, card and rates blocks are loaded before
        // the screenshot and the assertions read the screen.
        waitFor("the account's blocks") { texts(activity).containsAll(listOf("bitcoin", "ethereum", "VISA · 1111", "USDT")) }
        Screens.screenshot(activity, "account")
        val shown = texts(activity)
        // One share per bought crypto; the 0.02 tolerance absorbs the rounding of each share to
        // two decimals, e.g. 66.67 + 33.33.
        assertEquals(2, shares(shown).size)
        assertEquals(100.0, shares(shown).sum(), 0.02)
        // A rate in the account's currency follows each crypto of the rates block.
        listOf("BTC", "ETH", "LTC", "USDT").forEach { assertTrue(it, shown[shown.indexOf(it) + 1].startsWith("€")) }

        tap(activity, "Wallets overview")
        // The top screen's type alone could match before the list fills, so the wait also needs
        // "ethereum" on screen.
        waitFor("the wallets overview") { Screens.top(activity) is WalletOverviewFragment && texts(activity).contains("ethereum") }
        Screens.screenshot(activity, "wallets_overview")
        assertEquals(100.0, shares(texts(activity)).sum(), 0.02)
    }
}
