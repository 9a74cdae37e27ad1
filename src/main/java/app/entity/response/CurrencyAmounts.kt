/*
 * Looks up an amount string by currency key; an unknown key yields null.
 */
package app.entity.response

import java.util.HashMap

class CurrencyAmounts(private val amounts: HashMap<String, String>) {
    fun getAmount(currency: String) = amounts[currency]
}
