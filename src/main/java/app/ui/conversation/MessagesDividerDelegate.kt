/*
 * Renders divider rows between messages. The delegate claims MessagesDivider items. Each bind
 * picks a divider style from the item's type: a new-messages style colored from the theme, or a
 * timestamp style built from the holder's context. It then copies the item text and that style
 * into the divider view's state.
 */
package app.ui.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.ListItemAdapterDelegate
import messagesdivider.MessagesDividerState
import messaging.R
import model.ColorTheme
import model.ConversationListItem as ListItem
import model.MessagesDividerType
import zendesk.ui.android.conversation.messagesdivider.MessagesDividerView

class MessagesDividerDelegate : ListItemAdapterDelegate<ListItem.MessagesDivider, ListItem, MessagesDividerDelegate.MessagesDividerViewHolder>() {

    override fun isForViewType(item: ListItem, items: List<ListItem>, position: Int): Boolean {
        return item is ListItem.MessagesDivider
    }

    override fun onBindViewHolder(item: ListItem.MessagesDivider, holder: MessagesDividerViewHolder, payloads: List<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): MessagesDividerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_messages_divider, parent, false)
        return MessagesDividerViewHolder(itemView, parent.context)
    }

    class MessagesDividerViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

        private val dividerView: MessagesDividerView = itemView.findViewById(R.id.messages_divider_view)

        fun bind(item: ListItem.MessagesDivider) {
            // Because this when is used as a value, it must cover every MessagesDividerType, so a
            // new type needs a branch here.
            val customDivider = when (item.type) {
                MessagesDividerType.NewMessagesDivider -> MessagesDividerState.forNewMessages(ColorTheme.newMessagesDividerColor())
                MessagesDividerType.TimeStampDivider -> MessagesDividerState.forTimestamp(context)
            }

            // copy is called positionally, so these arguments must stay in the order of the
            // state's leading constructor parameters: text, text color, line color, text style.
            dividerView.render { rendering ->
                rendering.toBuilder().state { state -> state.copy(item.text, customDivider.textColor, customDivider.lineColor, customDivider.textStyle) }.build()
            }
        }
    }
}
