/*
 * Holds a fiat and a crypto CurrencyLimit together, with no serializer of its own.
 */
package app.entity.response

class CurrencyLimits(val fiatLimit: CurrencyLimit, val cryptoLimit: CurrencyLimit)
