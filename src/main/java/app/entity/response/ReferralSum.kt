/*
 * Serializes a pair of doubles, total and expected, at indices 0 and 1 through an explicit
 * KSerializer. The deserializer handles ordered and keyed input alike and records each field found
 * as a bit in a mask. It throws a missing-field exception when either bit is absent.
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

@Serializable(with = ReferralSum.ReferralSumSerializer::class)
class ReferralSum(val total: Double, val expected: Double) {

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    @Suppress("VARIABLE_IN_SINGLETON_WITHOUT_THREAD_LOCAL")
    object ReferralSumSerializer : KSerializer<ReferralSum> {
        /**
         * Element order fixes the indices: total is 0 and expected is 1.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("io.weldano.core.entity.response.ReferralSum") {
                element<Double>("total")
                element<Double>("expected")
            }

        override fun serialize(encoder: Encoder, value: ReferralSum) {
            encoder.encodeStructure(descriptor) {
                encodeDoubleElement(descriptor, 0, value.total)
                encodeDoubleElement(descriptor, 1, value.expected)
            }
        }

        override fun deserialize(decoder: Decoder): ReferralSum =
            decoder.decodeStructure(descriptor) {
                // These defaults are placeholders only; a total of 0.0 in the input still counts
                // as present, because presence is tracked in seen.
                var total = 0.0
                var expected = 0.0
                var seen = 0
                // Ordered input always supplies both values in declared order, so the mask is set
                // straight to 3.
                if (decodeSequentially()) {
                    total = decodeDoubleElement(descriptor, 0)
                    expected = decodeDoubleElement(descriptor, 1)
                    seen = 3
                } else {
                    while (true) {
                        // Keyed input may arrive in any order until DECODE_DONE; an index outside
                        // 0 or 1 throws, and a repeated key overwrites.
                        when (val i = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break
                            0 -> {
                                total = decodeDoubleElement(descriptor, 0)
                                seen = seen or 1
                            }
                            1 -> {
                                expected = decodeDoubleElement(descriptor, 1)
                                seen = seen or 2
                            }
                            else -> throw UnknownFieldException(i)
                        }
                    }
                }
                // both fields are required
                if ((seen and 3) != 3) {
                    // Example: only expected present gives seen 2, and 2 and 3 is 2, so this
                    // throws for total.
                    throwMissingFieldException(seen, 3, descriptor)
                }
                ReferralSum(total, expected)
            }
    }

}
