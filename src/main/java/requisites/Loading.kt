/*
 * A RequisitesEvent singleton with no data, so every use shares one instance.
 */
package requisites

object Loading : RequisitesEvent()
