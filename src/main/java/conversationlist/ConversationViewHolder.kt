/*
 * Holds a ConversationCellView and redraws it with each cell rendering the adapter passes on bind.
 */
package conversationlist

import conversationcell.ConversationCellRendering
import conversationcell.ConversationCellView

internal class ConversationViewHolder(
    private val cellView: ConversationCellView,
) : BaseViewHolder(cellView) {

    fun bind(model: ConversationCellRendering) {
        cellView.render(model)
    }
}
