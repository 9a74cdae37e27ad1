/*
 * A single stateless view state, put in place while the requisite list is rebuilt.
 */
package app.syronex

object IdleState : SyroNexViewState()
