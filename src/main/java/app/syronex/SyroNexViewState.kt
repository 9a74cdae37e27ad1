/*
 * Sealed base for the screen's view states; SyroNexState is one subclass.
 */
package app.syronex

sealed class SyroNexViewState
