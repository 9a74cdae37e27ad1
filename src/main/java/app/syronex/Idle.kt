/*
 * A single shared view state instance that holds no data.
 */
package app.syronex

internal object Idle : SyroNexViewState()
