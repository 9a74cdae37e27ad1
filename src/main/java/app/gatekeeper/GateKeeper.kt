/*
 * Holds a gatekeeper's name and its true or false value.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
