package app.sns.util

/**
 * The activity hosting the identity-check screens; they ask it to close the flow.
 */
interface HostActivity {

    /** A screen asked to close with [close] (null when it has no answer of its own). */
    fun onPropagateClose(close: Boolean?)

    fun onClose()
}
