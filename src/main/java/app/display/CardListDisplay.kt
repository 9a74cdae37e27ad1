/*
 * Wraps a card with optional click and delete callbacks and builds a format-name label ending in
 * the last four digits.
 */
package app.display

import com.weldano.models.entity.Card
import app.card.format.CardFormat

data class CardListDisplay(
    val card: Card,
    val clickAction: ((CardListDisplay) -> Unit)? = null,
    val deleteAction: ((CardListDisplay) -> Unit)? = null

) {
    val brand: CardFormat get() = card.format
    val cardNumber: String get() = card.number

    val label: String
        get() = "${brand.formatName} · ${cardNumber.takeLast(4)}"
}
