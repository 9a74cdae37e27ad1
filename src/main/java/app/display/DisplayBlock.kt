/*
 * Names the section kinds of a display, with skeleton variants for overview, limits and
 * currencies.
 */
package app.display

enum class DisplayBlock {
    HEADER,
    REFERRAL,
    BLOCK_TITLE,
    OVERVIEW,
    LIMITS,
    CARDS,
    ADD_CARD,
    CURRENCIES,
    FOOTER,
    OVERVIEW_SKELETON,
    LIMITS_SKELETON,
    CURRENCIES_SKELETON,
}
