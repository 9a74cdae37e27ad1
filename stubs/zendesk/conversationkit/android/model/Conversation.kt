// Stand-in for the Zendesk messaging SDK's conversation model (zendesk.conversationkit.android.model, not served by any
// registry here); written from the app's callers, which call the SDK's members by their short names.
package zendesk.conversationkit.android.model

import activity.ConversationStatus
import java.util.Date

/** Who is logged in to the support chat; d() their conversations. */
data class User(val id: String, val jwt: String, private val conversations: List<Conversation> = emptyList()) {
    fun d(): List<Conversation> = conversations
}

/**
 * One side of a conversation; lastRead is when they last read it, in seconds; d() the name shown for
 * them, c() their avatar.
 */
data class Participant(
    val id: String,
    val userId: String,
    val lastRead: Double? = null,
    private val displayName: String? = null,
    private val avatarUrl: String? = null
) {
    fun d(): String? = displayName
    fun c(): String? = avatarUrl
}

/** Whether a message reached the conversation. */
sealed class MessageStatus {
    object Pending : MessageStatus()
    object Sent : MessageStatus()
    object Failed : MessageStatus()
}

/** A field of a form sent in the chat, with the value the user gave. */
data class Field(val id: String, val name: String, val label: String, val value: String? = null)

/** A button of a message: a quick reply to send, a link to open or a page to show in a web view. a() is its id. */
sealed class MessageAction {
    abstract val id: String

    fun a(): String = id

    data class Reply(override val id: String, val text: String, val payload: String? = null) : MessageAction()

    /** d() the link, e() the button text. */
    data class Link(override val id: String, val text: String, val uri: String) : MessageAction() {
        fun d(): String = uri
        fun e(): String = text
    }

    /** e() the page, f() the button text, c() the link to open where no web view can show it. */
    data class WebView(override val id: String, val text: String, val uri: String, val fallback: String) : MessageAction() {
        fun c(): String = fallback
        fun e(): String = uri
        fun f(): String = text
    }
}

/** What a message holds. */
sealed class MessageContent {
    /** A text; b() the buttons under it. */
    data class Text(val text: String, private val actions: List<MessageAction>? = null) : MessageContent() {
        fun b(): List<MessageAction>? = actions
    }

    /** A form; b() whether the composer stays blocked until the form is answered. */
    data class Form(val fields: List<Field>, private val blockChatInput: Boolean) : MessageContent() {
        fun b(): Boolean = blockChatInput
    }

    /** The answers to the form of message quotedMessageId. */
    data class FormResponse(val quotedMessageId: String, val fields: List<Field>) : MessageContent()

    /** A file the user sends. */
    data class FileUpload(val uri: String, val name: String, val size: Long, val mimeType: String) : MessageContent()
}

/**
 * One message of a conversation: e() its content, n() its status, d() when it was received in seconds,
 * p(participant) whether that participant wrote it.
 */
data class Message(
    val id: String,
    val authorId: String,
    val status: MessageStatus,
    val content: MessageContent,
    val received: Date,
    val metadata: Map<String, Any>? = null
) {
    fun e(): MessageContent = content

    fun n(): MessageStatus = status

    fun d(): Double = received.time / 1000.0

    fun p(participant: Participant?): Boolean = participant != null && participant.userId == authorId

    /** Builds the messages the user sends; l is the SDK's name for this factory. */
    object Factory {
        /** A message of the user with metadata, sent with the user's token; the backend fills in the author. */
        fun a(content: MessageContent, metadata: Map<String, Any>?, authenticationToken: String?): Message =
            Message(java.util.UUID.randomUUID().toString(), "", MessageStatus.Pending, content, Date(), metadata)

        fun b(content: MessageContent): Message = a(content, null, null)
    }

    companion object {
        val l = Factory
    }
}

/**
 * The messages of a user's support conversation, oldest first: i() the id, k() the messages, g() whether
 * older messages are left to load, o() its status, j() when it last changed in seconds, q() whether it is
 * the user's default conversation, m() the user's own participant, l() everyone taking part.
 */
data class Conversation(
    val id: String,
    private val messages: List<Message>,
    private val hasPrevious: Boolean = false,
    private val status: ConversationStatus = ConversationStatus.ACTIVE,
    private val lastUpdatedAt: Double? = null,
    private val isDefault: Boolean = false,
    private val myself: Participant? = null,
    private val participants: List<Participant> = emptyList()
) {
    fun i(): String = id
    fun k(): List<Message> = messages
    fun g(): Boolean = hasPrevious
    fun o(): ConversationStatus = status
    fun j(): Double? = lastUpdatedAt
    fun q(): Boolean = isDefault
    fun m(): Participant? = myself
    fun l(): List<Participant> = participants
}

/** One page of the user's conversations; hasMore whether more pages follow. */
data class ConversationsPagination(val conversations: List<Conversation>, val hasMore: Boolean)

/** The backend merged the user into another user, who is now logged in. */
data class UserMerge(val user: User, val reason: String?)

/** A message the support side sends before the user has written; identified by its id. */
data class ProactiveMessage(val id: Int)
