/*
 * Builds a CardItemViewHolder for each stack item and passes it the shared operation and click
 * listeners. Binding hands the CardWrap to bindCard; a holder of any other type is skipped by the
 * safe cast.
 */
package app.card.list

import android.content.Context
import android.view.ViewGroup
import com.weldano.models.entity.Card
import com.weldano.views.stack.CardStackView
import com.weldano.views.stack.StackAdapter

internal class CardStackAdapter(context: Context, private val cardOperation: CardOperation,
                                private val cardListener: (Card) -> Unit,
                                private val deleteCardListener: (Card) -> Unit) : StackAdapter<CardWrap>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardStackView.ViewHolder {
        return CardItemViewHolder.create(parent, cardOperation, cardListener, deleteCardListener)
    }

    override fun onBindViewHolder(item: CardWrap?, position: Int, viewHolder: CardStackView.ViewHolder?) {
        (viewHolder as? CardItemViewHolder)?.bindCard(item)
    }

}
