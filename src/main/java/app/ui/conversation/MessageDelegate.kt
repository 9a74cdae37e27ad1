/*
 * Shows a typing indicator row in the conversation list. The delegate claims TypingIndicator items
 * and inflates a message-style layout. On each bind the holder hides the receipt and the text
 * label, rebuilds the message container with a fresh typing indicator view, and shows a circular
 * avatar when the item carries an avatar URL.
 */
package app.ui.conversation

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.ListItemAdapterDelegate
import app.avatar.AvatarMask
import conversation.render.MessageViewFactory
import messaging.R
import model.ColorTheme
import model.ConversationListItem as ListItem
import zendesk.ui.android.conversation.avatar.AvatarImageView
import zendesk.ui.android.conversation.receipt.MessageReceiptView

class MessageDelegate : ListItemAdapterDelegate<ListItem.TypingIndicator, ListItem, MessageDelegate.MessageViewHolder>() {

    override fun isForViewType(item: ListItem, items: List<ListItem>, position: Int): Boolean {
        return item is ListItem.TypingIndicator
    }

    override fun onBindViewHolder(item: ListItem.TypingIndicator, holder: MessageViewHolder, payloads: List<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): MessageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_typing_indicator, parent, false)
        return MessageViewHolder(itemView)
    }

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val text: TextView = itemView.findViewById(R.id.label_text)
        private val avatarView: AvatarImageView = itemView.findViewById(R.id.avatar)
        private val container: LinearLayout = itemView.findViewById(R.id.message_container)
        private val receiptView: MessageReceiptView = itemView.findViewById(R.id.message_receipt)

        /**
         * Parses the URL into a Uri and renders it with the theme's avatar background and a
         * circular mask, then makes the avatar visible.
         */
        private fun loadAvatar(url: String) {
            avatarView.render {
                it.toBuilder().update { avatarState ->
                    avatarState.copy(
                        uri = Uri.parse(url),
                        backgroundColor = ColorTheme.avatarBackgroundColor(),
                        mask = AvatarMask.CIRCLE
                    )
                }.build()
            }
            avatarView.visibility = View.VISIBLE
        }

        // Replaces the container content with a typing indicator and lets it wrap its width.
        private fun resetContainer() {
            // Holders are reused, so earlier children must be removed here or indicators would
            // pile up with each bind.
            container.removeAllViews()
            MessageViewFactory.createTypingIndicatorView(container).also { container.addView(it) }
            // The layout params are changed in place, which the view does not pick up by itself;
            // the requestLayout below makes the new width take effect.
            container.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            container.requestLayout()
        }

        fun bind(item: ListItem.TypingIndicator) {
            receiptView.visibility = View.GONE

            text.visibility = View.GONE

            resetContainer()
            // Only a non-null avatarUrl touches the avatar view. With null, the avatar's content
            // and visibility are left as they were.
            item.avatarUrl?.let(::loadAvatar)
        }
    }
}
