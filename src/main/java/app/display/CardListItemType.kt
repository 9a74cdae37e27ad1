/*
 * Two row kinds for a card list: an add-card row and a card row.
 */
package app.display

enum class CardListItemType { ADD_CARD, CARD_ITEM }
