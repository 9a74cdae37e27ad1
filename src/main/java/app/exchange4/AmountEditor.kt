/*
 * Holds an edited amount and whether its input currently has focus.
 */
package app.exchange4

data class AmountEditor(
    val amount: Double,
    val isFocused: Boolean = true,
) {

    override fun toString(): String {
        return "AmountEditor(amount=$amount, isFocused=$isFocused)"
    }
}
