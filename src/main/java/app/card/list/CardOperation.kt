/*
 * Describes the action offered on each card. It supplies the button color, text and icon resources
 * that CardItemViewHolder reads, and topUpCard runs the action through a FlowRouter.
 */
package app.card.list

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.auth.AppRouter
import app.flow.FlowRouter
import com.weldano.app.R
import com.weldano.models.entity.Card
import com.weldano.models.entity.Currency
import com.weldano.ui.transaction.topup.TransactionInitialScreen
import java.io.Serializable

sealed interface CardOperation: Serializable{
    @get:ColorRes
    val buttonColorRes: Int

    val buttonTextRes: Int

    @get:DrawableRes
    val buttonIconRes: Int

    fun topUpCard(
        router: FlowRouter,
        buyCurrency: Currency.Crypto,
        card: Card
    )

    object TopUpCardOperation: CardOperation {

        override val buttonColorRes = R.color.secondColorAccent

        override val buttonTextRes = R.string.card_top_up_btn

        override val buttonIconRes = R.drawable.ic_add_circle

        // Opens the buy selector with a starting screen built from the chosen card and the crypto
        // currency to buy.
        override fun topUpCard(router: FlowRouter, buyCurrency: Currency.Crypto, card: Card) =
            router.navigateTo(AppRouter.openBuySelector(TransactionInitialScreen.FromCard(card, buyCurrency)))
    }
}
