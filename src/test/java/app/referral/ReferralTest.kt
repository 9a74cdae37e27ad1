/*
 * Exercises the referral screens, reached from the account tab, for a returning user against the
 * backend from BackendRule. A fake contacts provider gives the contact screen three address-book
 * entries. Robolectric records the share and SMS intents the app starts, and the first test reads
 * them back. The second test first creates a referred friend through the SDK from
 * tracking.SdkConfig, outside the app's screens. It then launches the app and checks that the
 * friend's purchases appear as rewards on the dashboard, in one month's list and in the history.
 * openReferral is the shared path to the referral screen.
 */
package app.referral

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.contacts2.ContactShareReferralFragment
import app.mainflow.MainFlowFragment
import app.prefs2.SharedPrefsStore
import app.referral2.ReferralInactiveFragment
import app.res.ViewIds
import app.server.ServerAddress
import app.start.AppTestRunner
import app.start.BackendRule
import app.start.ReturningUser
import app.start.Screens
import app.start.Screens.texts
import app.start.Screens.top
import app.start.Screens.waitUntil
import com.weldano.app.R
import com.weldano.core.databinding.FragmentContactShareReferralBinding
import com.weldano.core.databinding.FragmentMainFlowBinding
import com.weldano.core.databinding.FragmentReferralInactiveBinding
import com.weldano.core.databinding.ItemHeaderReferralBinding
import com.weldano.core.databinding.ViewReferralShareBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tracking.SdkConfig
import tracking.create
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The referral programme, from the account's referral card: the invite link, its shares, and the rewards of invited friends. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReferralTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device's address book, as the contacts provider answers the app's two queries. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        // A query on the phone URI takes the contact id from the text after '=' in the selection,
        // so a selection ending in '= 2' returns the second person's number. Any other URI lists
        // every person with ids 1 to 3 and a phone flag of 1.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            if (uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI) {
                val id = selection!!.substringAfter("=").trim().toInt()
                // Ids are 1-based, hence the lookup at id - 1.
                MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { addRow(arrayOf(people[id - 1].second)) }
            } else {
                MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.RawContacts.ACCOUNT_TYPE))
                    .apply { people.forEachIndexed { i, (name, _) -> addRow(arrayOf(i + 1, name, 1, "com.google")) } }
            }
        // Writes store nothing, and each reports 0 changed rows.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * The numbers mix spaces, hyphens and parentheses. The SMS check expects them reduced
             * to + and digits.
             */
            val people = listOf("Bob Stone" to "+49 151 0000-0001", "Cleo Park" to "+49 151 0000-0002", "Dan Ray" to "(+49) 151 0000 0003")
        }
    }

    private fun openReferral(activity: FragmentActivity) {
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        // Setting selectedItemId on the bottom navigation view runs its selection listener, as a
        // tap would.
        FragmentMainFlowBinding.bind(mainFlow.requireView()).bottomNavigation.selectedItemId = R.id.nav_item_account
        // The greeting shows that the account screen has loaded its user.
        waitUntil("the account") { texts(top(activity)!!.requireView()).contains("Hello, Ann") }
        val list = top(activity)!!.requireView().findViewById<RecyclerView>(ViewIds.accountList)
        Screens.screenshot(activity, "account_referral_card")
        // Position 1 of the account list is the referral card. The row must already be laid out,
        // or findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    }

    @Test
    fun theReferralScreenShowsTheInviteLinkSharesItAndInvitesTwoContactsBySms() {
        ReturningUser.create(backend, "ann@example.com")
        // The invite link is the backend address followed by r/ and the user's referral code.
        val link = "${backend.address}r/${backend.user("ann@example.com")!!.referralCode}"
        // The provider and the contacts permission are set up before launch, so the contact screen
        // can read the address book.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = ReturningUser.launchAndUnlock()
        openReferral(activity)
        // Waits until the inactive layout is visible, since it holds the share buttons.
        waitUntil("the invite link") { (top(activity) as? ReferralInactiveFragment)?.view?.let { FragmentReferralInactiveBinding.bind(it).inactiveLayout.isVisible } == true }
        val share = ViewReferralShareBinding.bind(FragmentReferralInactiveBinding.bind(top(activity)!!.requireView()).shareView)
        assertEquals(link, share.firstButton.subTitle.toString())
        Screens.screenshot(activity, "referral")

        share.secondButton.performClick()
        waitUntil("the share sheet") { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from Robolectric's queue, so the later SMS wait
        // sees only intents started after this point.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a SEND intent, and that intent's text must carry the link.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, text.action)
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))

        share.firstButton.performClick()
        waitUntil("the contacts") { (top(activity) as? ContactShareReferralFragment)?.view?.let { texts(it).contains("Dan Ray") } == true }
        val contacts = FragmentContactShareReferralBinding.bind(top(activity)!!.requireView())
        listOf("Bob Stone", "Dan Ray").forEach { name ->
            (0 until contacts.referralList.childCount).map { contacts.referralList.getChildAt(it) }.single { texts(it).contains(name) }.performClick()
        }
        waitUntil("the share button") { contacts.shareButton.isVisible }
        Screens.screenshot(activity, "referral_contacts")
        contacts.shareButton.performClick()
        waitUntil("the SMS") { shadowOf(app).peekNextStartedActivity() != null }
        val sms = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // Numbers are reduced to + and digits, so "(+49) 151 0000 0003" becomes +4915100000003.
        // They are joined by ';' with the second-picked contact first.
        assertEquals("smsto:+4915100000003;+4915100000001", sms.data.toString())
        assertTrue(sms.getStringExtra("sms_body")!!.contains(link))
    }

    /** A friend signs up on their own phone with Ann's code and buys crypto by card twice, confirming one payment at the bank. */
    private fun friendBuys(code: String) = runBlocking {
        // Opens the same preferences file as the app, so the returning user's token can be saved
        // now and put back at the end.
        val prefs = SharedPrefsStore(app.getSharedPreferences("weldano", Context.MODE_PRIVATE), true)
        val annsToken = prefs.getString("weldano_token")
        // A separate SDK instance built on ServerAddress.baseUrl talks to the same backend as the
        // app.
        val sdk = SdkConfig.create(app, ServerAddress.baseUrl, false, "0", "0", "af", "device", "Android 35", false, null)
        // Signing up with the referral code links the friend to the user. The returned step and
        // key feed verification, together with the code the backend sent to the friend's phone.
        val started = sdk.getStorage().signUp("DE", "+4915100000009", null, code, null)
        val verified = sdk.getStorage().verifySignUp(started.step, started.key!!, ReturningUser.codeSentTo(backend, "+4915100000009"), null, null)
        // The friend's token replaces the user's under the same key for the calls that follow.
        prefs.putString("weldano_token", verified.token!!)
        val redirect = "https://3ds.payments.example/?"
        val card = sdk.getConfigApi().payByCard("Bob Stone", "4111111111111111", "123", "12", "30", redirect, 24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
        // The card's own 3-D Secure page is confirmed before any purchase.
        confirm3ds(card.redirect!!.uriTemplate)
        // Makes two EUR to BTC buys, of 200 and 100. Each first gets a quote whose token the
        // payment uses. Only the first buy's 3-D Secure page is confirmed.
        listOf("200", "100").forEachIndexed { i, amount ->
            val quote = sdk.getUserApi().paymentService.convert("EUR", "BTC", amount, false)
            val order = sdk.getUserApi().paymentService.payByCard(card.id!!, "123", quote.token, redirect, 24, "en", 800, 400, 0, "test", true, 800, 400, null, null)
            if (i == 0) confirm3ds(order.redirect!!.uriTemplate)
        }
        // Restores the user's token so the app launched afterwards acts as that user. The !!
        // throws if no token had been stored.
        prefs.putString("weldano_token", annsToken!!)
    }

    /**
     * Confirms by requesting the page with /confirm appended. Redirects are not followed, and
     * reading responseCode sends the request before the connection is closed.
     */
    private fun confirm3ds(page: String) = (URL("$page/confirm").openConnection() as HttpURLConnection).run {
        instanceFollowRedirects = false
        responseCode.also { disconnect() }
    }

    @Test
    fun aUserWhoseFriendsBoughtSeesTheDashboardItsMonthAndTheRewardHistory() {
        ReturningUser.create(backend, "ann@example.com")
        friendBuys(backend.user("ann@example.com")!!.referralCode)
        // The friend is found by phone. Each reward id is shortened to its first and last three
        // characters, e.g. abcdef123456 becomes abc...456, the form the waits below look for on
        // screen.
        val rewards = backend.user("+4915100000009")!!.transactions.map { "${it.id.take(3)}...${it.id.takeLast(3)}" }
        // LLLL formats the current month as a stand-alone month name in the default locale, which
        // must begin exactly one dashboard row.
        val month = SimpleDateFormat("LLLL", Locale.getDefault()).format(Date())
        val activity = ReturningUser.launchAndUnlock()
        openReferral(activity)
        waitUntil("the dashboard's months") { top(activity) is referral.ReferralFragment && texts(top(activity)!!.requireView()).contains("Last months") }
        // single fails if no row, or more than one, starts with the month name.
        val monthRow = texts(top(activity)!!.requireView()).single { it.startsWith(month) }
        assertTrue(monthRow, monthRow.contains("Received: ") && monthRow.contains("Pending: "))
        Screens.screenshot(activity, "referral_dashboard")

        val rows = top(activity)!!.requireView().findViewById<RecyclerView>(ViewIds.referralRecyclerView)
        // Position 2 in the dashboard list opens that month's reward list.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil("the month's rewards") { top(activity) is referral.screen.ReferralTransactionsFragment && texts(top(activity)!!.requireView()).containsAll(rewards) }
        Screens.screenshot(activity, "referral_month")
        activity.onBackPressed()
        // The dashboard is waited for again before its header is read.
        waitUntil("the dashboard") { top(activity) is referral.ReferralFragment && texts(top(activity)!!.requireView()).contains("Last months") }

        // Position 0 is the header. Its button opens the full history, which is a different
        // ReferralTransactionsFragment class from the month list's.
        val header = top(activity)!!.requireView().findViewById<RecyclerView>(ViewIds.referralRecyclerView).findViewHolderForAdapterPosition(0)!!
        ItemHeaderReferralBinding.bind(header.itemView).button.performClick()
        waitUntil("the reward history") { top(activity) is referral3.ReferralTransactionsFragment && texts(top(activity)!!.requireView()).containsAll(rewards) }
        Screens.screenshot(activity, "referral_history")
    }
}
