/*
 * Distinguishes two item kinds, currency and card.
 */
package app.display

enum class ItemKind { CURRENCY, CARD }
