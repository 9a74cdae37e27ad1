package model

/**
 * Whether a message came to the user (INBOUND) or was written by them (OUTBOUND).
 */
enum class MessageDirection {
    INBOUND,
    OUTBOUND
}
