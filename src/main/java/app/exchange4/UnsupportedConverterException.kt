/*
 * Thrown when a from/to payment type pair has no supported converter.
 */
package app.exchange4

import com.weldano.models.entity.PaymentType

class UnsupportedConverterException(from: PaymentType?, to: PaymentType?): Throwable(message="Converter doesn't support from = ${from?.javaClass?.name}, to = ${to?.javaClass?.name}") {

}
