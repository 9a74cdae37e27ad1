/*
 * Holds a saved card and an optional callback that receives this wrapper, and builds a label from
 * the format name and the last four digits.
 */
package app.display

import com.weldano.models.entity.Card
import app.card.format.CardFormat

data class AccountCardDisplay(
    val card: Card,
    val action: ((AccountCardDisplay) -> Unit)? = null,
) {
    val brand: CardFormat get() = card.format
    val cardNumber: String get() = card.number

    val label: String
        get() = "${brand.formatName} · ${cardNumber.takeLast(4)}"
}
