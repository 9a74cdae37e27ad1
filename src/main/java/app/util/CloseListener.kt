package app.util

/**
 * Host (usually the activity) told when a screen inside it asks to be closed.
 */
interface CloseListener {
    fun onClose()
}
