/*
 * Base of the currency limit classes, keeping only a private limit id.
 */
package app.currency

abstract class LimitsBase(
    private val limitId: String?
)
