/*
 * Card brands, each carrying the display name that label returns.
 */
package app.card.format

enum class CardFormat(val formatName: String) {
    VISA("VISA"),
    MASTERCARD("Mastercard"),
    UNKNOWN("");

    fun label(): String = formatName
}
