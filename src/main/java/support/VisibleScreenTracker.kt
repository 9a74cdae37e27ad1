package support

/**
 * Which conversation, if any, the conversation screen is showing right now.
 */
class VisibleScreenTracker {

    @Volatile
    private var visibleConversationId: String? = null

    fun onConversationShown(conversationId: String) {
        visibleConversationId = conversationId
    }

    fun onConversationHidden() {
        visibleConversationId = null
    }

    fun isScreenVisible(): Boolean = visibleConversationId != null

    fun isConversationVisible(conversationId: String): Boolean = visibleConversationId == conversationId
}
