/*
 * Fetches a rate for a currency pair from one of three services chosen by type, and wraps it as an
 * ApiResponse<Rate2>.
 */
package app.api2

import app.entity.response.Rate
import app.exchange.ApiResponse
import app.exchange.Rate2

suspend fun rateRequestCoroutine(
    type: String,
    api: ApiImpl,
    from: String,
    to: String
): ApiResponse<Rate2> {

    var rate: Rate

    // Any type other than "buy" or "fiat_buy" falls through to mainService.
    when (type) {
        "buy" -> {
            rate = api.sdk.getUserApi().paymentService.getRate(from, to)
        }
        "fiat_buy" -> {
            rate = api.sdk.getUserApi().pushService.getRate(from, to)
        }
        else -> {
            rate = api.sdk.getUserApi().mainService.getRate(from, to)
        }
    }

    // The string rate is parsed to a Double; "1.25" gives 1.25, while "abc" gives 0.0.
    val rp = Rate2(
        rate.from,
        rate.to,
        rate.type,
        rate.rate.toDoubleOrNull() ?: 0.0
    )

    return ApiResponse(200000, 200, rp)
}
