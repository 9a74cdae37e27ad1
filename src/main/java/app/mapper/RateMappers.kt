package app.mapper

import app.entity.response.CurrencyAmounts
import app.entity.response.ExchangeQuote
import app.entity.response.TxSide
import app.rate.BuyRate
import app.rate.ElviRixRate
import app.rate.SellRate
import app.rate.ValreNorRate
import app.rate.ZenteDorRate

// Each quote the server sends becomes one TxSide: its order token, the rate with and without the
// fee, and the fee, subtotal and total amounts per currency.

fun BuyRate.mapToTxSide(): TxSide =
    ExchangeQuote(token, rate, rateWithFee, CurrencyAmounts(fee), CurrencyAmounts(subtotal), CurrencyAmounts(total))

fun ZenteDorRate.mapToTxSide(): TxSide =
    ExchangeQuote(buyToken, rate, rateWithFee, CurrencyAmounts(fee), CurrencyAmounts(subtotal), CurrencyAmounts(total))

fun ElviRixRate.mapToTxSide(): TxSide =
    ExchangeQuote(sellToken, rate, rateWithFee, CurrencyAmounts(fee), CurrencyAmounts(subtotal), CurrencyAmounts(total))

fun ValreNorRate.mapToTxSide(): TxSide =
    ExchangeQuote(token, rate, rateWithFee, CurrencyAmounts(fee), CurrencyAmounts(subtotal), CurrencyAmounts(total))

fun SellRate.mapToTxSide(): TxSide =
    ExchangeQuote(token, rate, rateWithFee, CurrencyAmounts(fee), CurrencyAmounts(subtotal), CurrencyAmounts(total))
