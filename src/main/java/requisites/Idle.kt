/*
 * A stateless singleton RequisitesEvent with one shared instance, matched by identity.
 */
package requisites

object Idle : RequisitesEvent()
