/*
 * Builds one instance of each operations implementation around a single shared ApiService, so all
 * five services reach the server through the same client. They are created eagerly when the hub is
 * constructed, and as vals they are never replaced.
 */
package app.api

import app.server.ApiService
import operations.BuyOperations
import operations.BuyOperationsImpl
import operations.ValreNorOperations
import operations.ValreNorOperationsImpl
import operations.IbanOperations
import operations.IbanOperationsImpl
import operations.MainOperations
import operations.MainOperationsImpl
import operations.ProfileOperations
import operations.ProfileOperationsImpl

class ServiceHub(api: ApiService) {
    val mainService: MainOperations = MainOperationsImpl(api)
    val profileService: ProfileOperations = ProfileOperationsImpl(api)
    val paymentService: BuyOperations = BuyOperationsImpl(api)
    val pushService: ValreNorOperations = ValreNorOperationsImpl(api)
    internal val cardService: IbanOperations = IbanOperationsImpl(api)
}
