/*
 * Pairs two values of one type, read from the JSON keys with_fee and without_fee.
 */
package app.rate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs a serializer for T, for example by calling serializer<ComplexRate<X>>().
 */
@Serializable
@SerialName("io.weldano.core.entity.response.temp.ComplexRate")
class ComplexRate<T>(
        @SerialName("with_fee")
        val withFee: T,
        @SerialName("without_fee")
        val withoutFee: T
)
