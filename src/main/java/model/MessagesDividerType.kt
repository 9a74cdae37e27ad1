package model

/**
 * What a divider in the message log marks.
 */
enum class MessagesDividerType {
    NewMessagesDivider,
    TimeStampDivider
}
