/*
 * Serializes a transaction record of id, creation time, currency, amount and status, with the
 * Kotlin property createdAt appearing under the serial name created_at. An explicit KSerializer
 * writes the five fields at indices 0 to 4. It reads them back from either ordered or keyed input,
 * tracking each field found as one bit of a five-bit mask. Any missing field, including the
 * numeric amount, makes deserialization throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entity.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ReferralTransaction.ReferralTransactionSerializer::class)
class ReferralTransaction(
    val id: String,
    val createdAt: String,
    val currency: String,
    val amount: Double,
    val status: String
) {

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    @Suppress("VARIABLE_IN_SINGLETON_WITHOUT_THREAD_LOCAL")
    object ReferralTransactionSerializer : KSerializer<ReferralTransaction> {
        /**
         * The index of each element is its position here; serialize and deserialize rely on these
         * exact positions, and created_at is the external name for createdAt.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("io.weldano.core.entity.response.ReferralTransaction") {
                element<String>("id")
                element<String>("created_at")
                element<String>("currency")
                element<Double>("amount")
                element<String>("status")
            }

        override fun serialize(encoder: Encoder, value: ReferralTransaction) {
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.id)
                encodeStringElement(descriptor, 1, value.createdAt)
                encodeStringElement(descriptor, 2, value.currency)
                encodeDoubleElement(descriptor, 3, value.amount)
                encodeStringElement(descriptor, 4, value.status)
            }
        }

        override fun deserialize(decoder: Decoder): ReferralTransaction =
            decoder.decodeStructure(descriptor) {
                // Mask bits: id 1, createdAt 2, currency 4, amount 8, status 16.
                var id: String? = null
                var createdAt: String? = null
                var currency: String? = null
                // Amount starts at 0.0 as a placeholder; its bit 8, not its value, shows whether
                // the input held it.
                var amount = 0.0
                var status: String? = null
                var seen = 0
                if (decodeSequentially()) {
                    id = decodeStringElement(descriptor, 0)
                    createdAt = decodeStringElement(descriptor, 1)
                    currency = decodeStringElement(descriptor, 2)
                    amount = decodeDoubleElement(descriptor, 3)
                    status = decodeStringElement(descriptor, 4)
                    // 31 is all five bits set, since ordered input always supplies every field in
                    // declared order.
                    seen = 31
                } else {
                    while (true) {
                        // Indices may come in any order; a repeated key overwrites the earlier
                        // value, and any index above 4 throws.
                        when (val i = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break
                            0 -> {
                                id = decodeStringElement(descriptor, 0)
                                seen = seen or 1
                            }
                            1 -> {
                                createdAt = decodeStringElement(descriptor, 1)
                                seen = seen or 2
                            }
                            2 -> {
                                currency = decodeStringElement(descriptor, 2)
                                seen = seen or 4
                            }
                            3 -> {
                                amount = decodeDoubleElement(descriptor, 3)
                                seen = seen or 8
                            }
                            4 -> {
                                status = decodeStringElement(descriptor, 4)
                                seen = seen or 16
                            }
                            else -> throw UnknownFieldException(i)
                        }
                    }
                }
                // all five fields are required
                if ((seen and 31) != 31) {
                    // Example: input lacking status gives seen 15, and 15 and 31 is 15, not 31, so
                    // this throws naming status.
                    throwMissingFieldException(seen, 31, descriptor)
                }
                // The non-null assertions hold here, since every bit was confirmed set and each
                // bit is set only after its string is assigned.
                ReferralTransaction(id!!, createdAt!!, currency!!, amount, status!!)
            }
    }

}
