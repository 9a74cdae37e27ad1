package model

/**
 * How a message is laid out: in a bubble beside the avatar, or across the whole width.
 */
enum class MessageLayout {
    BUBBLE,
    FULL_WIDTH
}
