/*
 * Something that can be switched on or off and that reports whether it is active.
 */
package app.wallet2

interface ActivityToggle {
    fun setEnabled(enabled:Boolean)
    val isActive:Boolean
}
