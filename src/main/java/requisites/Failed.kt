/*
 * A RequisitesEvent variant that carries the Throwable behind a failure.
 */
package requisites

data class Failed(val error: Throwable) : RequisitesEvent()
