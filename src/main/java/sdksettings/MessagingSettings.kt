package sdksettings

/**
 * What the conversation screen shows in its header unless the conversation's sender gives its own.
 */
data class MessagingSettings(
    val title: String,
    val description: String,
    val logoUrl: String?
)
