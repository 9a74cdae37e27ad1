// Stand-in for the Zendesk messaging SDK's conversation model (zendesk.conversationkit.android.model, not served by any
// registry here); written from the app's callers, which call the SDK's members by their short names.
package zendesk.conversationkit.android.model

import activity.ConversationStatus
import java.util.Date

/** Who is logged in to the support chat; d() their conversations, k() their locale as a language tag. */
data class User(
    val id: String,
    val jwt: String,
    private val conversations: List<Conversation> = emptyList(),
    private val locale: String = ""
) {
    fun d(): List<Conversation> = conversations
    fun k(): String = locale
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
    /** A text; b() the buttons under it, c() the text. */
    data class Text(val text: String, private val actions: List<MessageAction>? = null) : MessageContent() {
        fun b(): List<MessageAction>? = actions
        fun c(): String = text
    }

    /**
     * A picture: h() where it is, e() a smaller copy to show first, g() its MIME type, f() its size in
     * bytes, i() its text for screen readers, d() the buttons under it.
     */
    data class Image(
        val url: String,
        val previewUrl: String? = null,
        val mimeType: String,
        val size: Long = 0,
        val altText: String? = null,
        private val actions: List<MessageAction>? = null
    ) : MessageContent() {
        fun h(): String = url
        fun e(): String? = previewUrl
        fun g(): String = mimeType
        fun f(): Long = size
        fun i(): String? = altText
        fun d(): List<MessageAction>? = actions
    }

    /** A file: e() where it is, c() its size in bytes. */
    data class File(val url: String, val size: Long = 0) : MessageContent() {
        fun e(): String = url
        fun c(): Long = size
    }

    /** Cards side by side; b() the cards. */
    data class Carousel(private val items: List<Item>) : MessageContent() {
        fun b(): List<Item> = items

        /** g() the title, b() the subtitle, d() the picture, c() the description, a() the buttons. */
        data class Item(
            val title: String,
            val subtitle: String? = null,
            val imageUrl: String? = null,
            val description: String? = null,
            val actions: List<MessageAction> = emptyList()
        ) {
            fun g(): String = title
            fun b(): String? = subtitle
            fun d(): String? = imageUrl
            fun c(): String? = description
            fun a(): List<MessageAction> = actions
        }
    }

    /** Content of a kind this app cannot show. */
    object Unsupported : MessageContent()

    /** A form; b() whether the composer stays blocked until the form is answered. */
    data class Form(val fields: List<Field>, private val blockChatInput: Boolean, val formId: String = "") : MessageContent() {
        fun b(): Boolean = blockChatInput
    }

    /** The answers to the form of message quotedMessageId. */
    data class FormResponse(val quotedMessageId: String, val fields: List<Field>) : MessageContent() {
        /** The form answered: the message that asked it. */
        val formId: String get() = quotedMessageId
    }

    /**
     * A file the user sends: e() where it is on the device, c() its name, d() its size, b() its MIME
     * type; isUploading while it is still on its way.
     */
    data class FileUpload(
        val uri: String,
        val name: String,
        val size: Long,
        val mimeType: String,
        val isUploading: Boolean = false
    ) : MessageContent() {
        fun e(): String = uri
        fun c(): String = name
        fun d(): Long = size
        fun b(): String = mimeType
    }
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
