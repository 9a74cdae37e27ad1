/*
 * Shows a row of quick reply options. The delegate claims QuickReply items and passes its
 * selection callback to the holder on every bind. The option color is read from the theme once,
 * when each holder is created. The holder turns each reply into an option carrying its id and
 * text. When an option is clicked, the holder finds the reply with the same id and hands it to the
 * callback.
 */
package app.ui.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import adapter.ListItemAdapterDelegate
import conversation.render.DefaultCallbacks.defaultReplyAction
import messaging.R
import model.ColorTheme
import model.ConversationListItem as ListItem
import quickreply.QuickReplyOption
import zendesk.conversationkit.android.model.MessageAction.Reply
import zendesk.ui.android.conversation.quickreply.QuickReplyView

class QuickReplyDelegate(private var onOptionSelected: (Reply) -> Unit = defaultReplyAction) :
    ListItemAdapterDelegate<ListItem.QuickReply, ListItem, QuickReplyDelegate.QuickReplyViewHolder>() {

    override fun isForViewType(item: ListItem, items: List<ListItem>, position: Int): Boolean {
        return item is ListItem.QuickReply
    }

    override fun onBindViewHolder(item: ListItem.QuickReply, holder: QuickReplyViewHolder, payloads: List<Any>) {
        // Because the callback is passed at bind time, a replacement set through
        // setOnOptionSelected reaches existing holders the next time they are bound.
        holder.bind(item, onOptionSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup): QuickReplyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_quick_reply, parent, false)
        return QuickReplyViewHolder(itemView, ColorTheme.quickReplyColor())
    }

    fun setOnOptionSelected(onOptionSelected: (Reply) -> Unit) {
        this.onOptionSelected = onOptionSelected
    }

    class QuickReplyViewHolder(
        itemView: View,
        @ColorInt private val quickReplyColor: Int? = null
    ) : RecyclerView.ViewHolder(itemView) {

        private val quickReplyView: QuickReplyView = itemView.findViewById(R.id.quick_reply_view)

        fun bind(item: ListItem.QuickReply, onOptionSelected: (Reply) -> Unit) {
            // Option ids are taken from item.replies, and first throws NoSuchElementException when
            // no reply has the clicked id.
            quickReplyView.render { rendering ->
                rendering
                    .toBuilder()
                    .state { quickReplyState -> quickReplyState.copy(item.replies.map { QuickReplyOption(it.id, it.text) }, quickReplyColor) }
                    // The clicked option is matched back to its reply by id.
                    .onOptionClicked { selectedValue -> onOptionSelected(item.replies.first { it.id == selectedValue.id }) }
                    .build()
            }
        }
    }
}
