package model

/**
 * The state of the "load more" row at the top of the message log.
 */
enum class ButtonState {
    NONE,
    LOADING,
    FAILED
}
