/*
 * A view state carrying a Throwable, equal when the errors are equal.
 */
package app.syronex

internal data class Failed(private val error: Throwable) : SyroNexViewState()
