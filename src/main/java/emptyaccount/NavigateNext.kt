/*
 * Action that onAction handles by calling the router's exit.
 */
package emptyaccount

object NavigateNext : Action()
