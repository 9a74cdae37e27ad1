/*
 * Conversation triggers that Moshi serializes as the given JSON strings.
 */
package app.messaging.model

import com.squareup.moshi.Json

enum class ConversationTrigger {
    @Json(name = "conversation:start")
    CONVERSATION_START,

    @Json(name = "proactiveMessaging")
    PROACTIVE,
}
