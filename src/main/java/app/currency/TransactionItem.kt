package app.currency

/**
 * The base of the rows of a transaction list: headers here, IBAN transactions in their own package.
 */
abstract class TransactionItem
