/*
 * Suspending call whose result is nested maps of WithdrawLimit keyed by strings.
 */
package app.api2

import app.exchange.ApiResponse
import app.exchange.WithdrawLimit

class IbanLimitsCall {
   suspend fun invoke(): ApiResponse<HashMap<String, HashMap<String, WithdrawLimit>>> {
      TODO()
   }
}
