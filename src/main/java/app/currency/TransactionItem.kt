package app.currency

/**
 * Sealed, so a when over items can be exhaustive without else.
 */
sealed class TransactionItem
