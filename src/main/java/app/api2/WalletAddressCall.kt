/*
 * Builds a fixed-code ApiResponse pairing an address with its crypto name from the session API;
 * lookup errors propagate.
 */
package app.api2

import app.exchange.ApiResponse
import app.exchange.WalletAddress

class WalletAddressCall(address: String, api: ApiImpl) {
   val address: String = address

   val api: ApiImpl = api

   suspend operator fun invoke(): ApiResponse<WalletAddress?> {
      return ApiResponse(200000, 200, WalletAddress(address, api.sdk.getSessionApi().getCryptoName(address)));
   }
}
