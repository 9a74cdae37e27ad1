/*
 * Tells DiffUtil how to compare list entries: the same row when ids match, and unchanged when the
 * items are equal.
 */
package conversationlist

import androidx.recyclerview.widget.DiffUtil
import listmodel.ConversationListItem

internal object ConversationDiffCallback : DiffUtil.ItemCallback<ConversationListItem>() {
    override fun areItemsTheSame(oldItem: ConversationListItem, newItem: ConversationListItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ConversationListItem, newItem: ConversationListItem): Boolean {
        // Uses the items' equals, so an item with the same id but unequal contents is rebound in
        // place rather than removed and inserted.
        return oldItem == newItem
    }
}
