package app.card.list

import account.AccountFragment
import android.app.AlertDialog
import app.addcard.AddCardFragment
import app.auth.AppRouter
import app.start.BackendRule
import com.github.terrakok.cicerone.Router
import app.converter.buy.CardSteps
import app.mainflow.MainFlowFragment
import app.pin.VerifyOtpFragment
import app.seltetra.KoinHostFragment
import app.start.AppTestRunner
import app.start.ReturningUser
import com.weldano.app.R
import com.weldano.core.databinding.FragmentAddCardBinding
import com.weldano.core.databinding.FragmentMainFlowBinding
import com.weldano.core.databinding.FragmentVerifyOtpBinding
import com.weldano.core.databinding.ItemCardBinding
import com.weldano.ui.app.AppActivity
import app.converter.buy.CardSteps.confirmBankPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Cards: adding a card that asks for its PIN and a code, deleting a card. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardListTest {

    @get:Rule
    val standIn = BackendRule()
    private val backend get() = standIn.backend

    /** A returning user with a saved VISA card, on the account tab. */
    private fun accountTab(): AppActivity {
        ReturningUser.create(backend, "ann@example.com", checked = true)
        CardSteps.savedCard(backend)
        val activity = ReturningUser.launchAndUnlock()
        val mainFlow = activity.supportFragmentManager.fragments.single { it is MainFlowFragment }
        FragmentMainFlowBinding.bind(mainFlow.requireView()).bottomNavigation.selectedItemId = R.id.nav_item_account
        CardSteps.waitFor("the account") { CardSteps.shown(activity).any { it is AccountFragment } }
        return activity
    }

    /**
     * The card list, opened as AppRouter.openCardOperation opens it: no screen of a signed-in user leads there
     * (the account's Linked cards title opens the limits; ContainerFragment shows it after a sign-out).
     */
    private fun openCardList(): AppActivity = accountTab().also { activity ->
        GlobalContext.get().get<Router>().navigateTo(AppRouter.openCardOperation(CardOperation.TopUpCardOperation))
        CardSteps.waitFor("the card list") { CardSteps.find(activity, "411111******1111") != null }
    }

    /** The card form of the account's "Add card" tile, filled with the card [number] (expiry 12/30, CVC 123, Ann Lee) and sent. */
    private fun sendCardForm(activity: AppActivity, number: String): FragmentAddCardBinding {
        CardSteps.scrollTo(activity, CardSteps.shown(activity).last { it is AccountFragment }.requireView(), "Add card")
        CardSteps.tap(activity, "Add card")
        CardSteps.waitFor("the card form") { CardSteps.shown(activity).any { it is AddCardFragment } }
        val form = FragmentAddCardBinding.bind(CardSteps.shown(activity).last { it is AddCardFragment }.requireView())
        form.cvvInput.setText(number)
        form.nameInput.setText("12/30")
        form.cardNumberInput.requestFocus()
        form.cardNumberInput.setText("123")
        // The CVC's third digit completes it and moves on to the name.
        assertTrue(form.expiryInput.hasFocus())
        form.expiryInput.setText("ANN LEE")
        CardSteps.waitFor("the form to settle", 2) { form.submitButton.isEnabled }
        form.submitButton.performClick()
        return form
    }

    /** Once the card is bound the sheet closes: the app stays open on the account, which lists the card [row]. */
    private fun backOnTheAccountWith(activity: AppActivity, row: String) {
        CardSteps.waitFor("the account without the sheet") { CardSteps.shown(activity).let { shown -> shown.none { it is KoinHostFragment } && shown.any { it is AccountFragment } } }
        assertFalse(activity.isFinishing)
        CardSteps.scrollTo(activity, CardSteps.shown(activity).last { it is AccountFragment }.requireView(), row)
    }

    /** The account's "Add card" tile: the card form, the bank's page confirmed, back on the account with the card. */
    @Test
    fun addsACardFromTheAccountTile() {
        val activity = accountTab()
        sendCardForm(activity, "5555 5555 5555 4444")
        confirmBankPage(activity)
        backOnTheAccountWith(activity, "Mastercard · 4444")
        assertEquals(listOf("411111******1111 succeeded", "555555******4444 succeeded"),
            backend.user("ann@example.com")!!.cards.map { it.number + " " + it.status })
    }

    /** The stand-in refuses a number that fails its check digit; the form shows its message and the field's. */
    @Test
    fun aWrongCardNumberShowsTheStandInsMessage() {
        val activity = accountTab()
        sendCardForm(activity, "4111 1111 1111 1112")
        CardSteps.waitFor("the message") { CardSteps.texts(activity).any { it.startsWith("Error.") } }
        CardSteps.screenshot(activity, "card_wrong_number")
        val message = CardSteps.texts(activity).single { it.startsWith("Error.") }
        assertEquals(listOf("Error. The card number is not valid", "Check the digits of the card number"), message.lines().filter { it.isNotBlank() })
        assertEquals(1, backend.user("ann@example.com")!!.cards.size)
    }

    /** The account's "Add card" tile: a Maestro card asks for its PIN, then the code sent by SMS, then the bank's page. */
    @Test
    fun addsACardThatAsksForItsPinAndACode() {
        val activity = accountTab()
        val form = sendCardForm(activity, "6759 6498 2643 8453")
        CardSteps.waitFor("the PIN field") { form.postalCodeInput.isShown }
        CardSteps.screenshot(activity, "card_form_pin")
        form.postalCodeInput.setText("1234")
        form.submitButton.performClick()

        CardSteps.waitFor("the code screen") { CardSteps.shown(activity).any { it is VerifyOtpFragment } }
        CardSteps.screenshot(activity, "card_otp")
        val otp = FragmentVerifyOtpBinding.bind(CardSteps.shown(activity).last { it is VerifyOtpFragment }.requireView())
        val code = ReturningUser.codeSentTo(backend, "ann@example.com")
        otp.codeInput.setText(if (code == "00000") "11111" else "00000")
        CardSteps.waitFor("the words of a wrong code") { CardSteps.find(activity, "The code is not right") != null }
        CardSteps.waitFor("the field to take a code again") { otp.codeInput.isEnabled && otp.codeInput.text.isNullOrEmpty() }
        otp.codeInput.setText(code)
        confirmBankPage(activity)

        backOnTheAccountWith(activity, "· 8453")
        CardSteps.screenshot(activity, "card_added")
        assertEquals(listOf("411111******1111 succeeded", "675964******8453 succeeded"),
            backend.user("ann@example.com")!!.cards.map { it.number + " " + it.status })
    }

    @Test
    fun deletesACardFromTheCardList() {
        val activity = openCardList()
        val list = CardSteps.shown(activity).last { it is CardListFragment }
        val card = ItemCardBinding.bind(com.weldano.core.databinding.FragmentCardsBinding.bind(list.requireView()).cardStack.getChildAt(0))
        card.root.performClick()
        CardSteps.waitFor("the card's actions") { card.logoImage.isShown }
        CardSteps.screenshot(activity, "card_selected")
        card.logoImage.performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        CardSteps.waitFor("the card to go") { CardSteps.find(activity, "411111******1111") == null }
        assertEquals(emptyList<Any>(), backend.user("ann@example.com")!!.cards)
    }
}
