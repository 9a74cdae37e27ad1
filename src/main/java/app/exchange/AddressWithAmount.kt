/*
 * Pairs an address string with an amount that may be absent.
 */
package app.exchange

data class AddressWithAmount(val address: String, val amount: Double?)
