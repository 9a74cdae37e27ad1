/*
 * A fixed-message 400/400001 error that takes no server details.
 */
package io.weldano.core.server.error

class CurrencyNotSupportFeeException : WeldanoException(400, 400001, "This currency doesn't have fee") {
    companion object
}
