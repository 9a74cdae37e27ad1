// Stand-in for the support-chat SDK's UI: one row of the conversations list, with who the
// conversation is with, its last message, when it changed and how many messages are unread.
package conversationcell

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

data class ConversationCellState(
    val participantName: String = "",
    val lastMessage: String? = null,
    val dateTimeStamp: String = "",
    val unreadMessagesCount: Int = 0,
)

class ConversationCellRendering(
    val state: ConversationCellState = ConversationCellState(),
    val onCellClicked: () -> Unit = {},
)

class ConversationCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val name = TextView(context)
    private val lastMessage = TextView(context)
    private val date = TextView(context)
    private val unread = TextView(context)

    init {
        orientation = VERTICAL
        addView(name)
        addView(lastMessage)
        addView(date)
        addView(unread)
    }

    fun render(rendering: ConversationCellRendering) {
        val state = rendering.state
        name.text = state.participantName
        lastMessage.text = state.lastMessage.orEmpty()
        lastMessage.visibility = if (state.lastMessage == null) GONE else VISIBLE
        date.text = state.dateTimeStamp
        unread.text = state.unreadMessagesCount.toString()
        unread.visibility = if (state.unreadMessagesCount > 0) VISIBLE else GONE
        setOnClickListener { rendering.onCellClicked() }
    }
}
