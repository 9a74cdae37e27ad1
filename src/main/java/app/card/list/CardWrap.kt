/*
 * Pairs a card with a flag marking it as new, as an item passed to showCards.
 */
package app.card.list

import com.weldano.models.entity.Card

data class CardWrap(val isNew: Boolean, val card: Card)
