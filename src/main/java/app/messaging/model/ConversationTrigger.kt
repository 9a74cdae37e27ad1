package app.messaging.model

import serialization.SerializedName

/**
 * Serialized names are the wire values, so renaming a constant leaves them unchanged.
 */
enum class ConversationTrigger {
    @SerializedName(name = "conversation:start")
    CONVERSATION_START,

    @SerializedName(name = "proactiveMessaging")
    PROACTIVE,
}
