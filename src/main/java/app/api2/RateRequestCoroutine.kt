package app.api2

import app.entity.response.Rate
import app.exchange.ApiResponse
import app.exchange.Rate2

suspend fun rateRequestCoroutine(
    type: String,
    api: Api,
    from: String,
    to: String
): ApiResponse<Rate2> {

    var rate: Rate

    // Any type other than "buy" or "fiat_buy", unknown ones included, falls back to the common
    // rates.
    when (type) {
        "buy" -> {
            rate = api.getSdk().rates().buy().getRate(from, to)
        }
        "fiat_buy" -> {
            rate = api.getSdk().rates().valreNor().getRate(from, to)
        }
        else -> {
            rate = api.getSdk().rates().common().getRate(from, to)
        }
    }

    val rp = Rate2(
        rate.from,
        rate.to,
        rate.type,
        rate.rate.toBigDecimalOrNull().orZero()
    )

    // Same fixed success codes as the verify request.
    return ApiResponse(200000, 200, rp)
}
