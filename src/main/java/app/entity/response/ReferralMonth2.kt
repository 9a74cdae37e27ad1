/*
 * Serializes a record of a month string and two doubles, total and expected, through an explicit
 * KSerializer whose descriptor places month, total and expected at indices 0, 1 and 2.
 * Deserialization accepts either ordered decoding or keyed decoding in any order. It tracks the
 * fields that arrived in a three-bit mask and throws a missing-field exception unless all three
 * bits are set.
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

@Serializable(with = ReferralMonth2.ReferralMonthSerializer::class)
class ReferralMonth2(val month: String, val total: Double, val expected: Double) {

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    @Suppress("VARIABLE_IN_SINGLETON_WITHOUT_THREAD_LOCAL")
    object ReferralMonthSerializer : KSerializer<ReferralMonth2> {
        /**
         * The element order here defines the indices used in serialize and deserialize; reordering
         * it requires changing both.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("io.weldano.core.entity.response.ReferralMonth") {
                element<String>("month")
                element<Double>("total")
                element<Double>("expected")
            }

        override fun serialize(encoder: Encoder, value: ReferralMonth2) {
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.month)
                encodeDoubleElement(descriptor, 1, value.total)
                encodeDoubleElement(descriptor, 2, value.expected)
            }
        }

        override fun deserialize(decoder: Decoder): ReferralMonth2 =
            decoder.decodeStructure(descriptor) {
                var month: String? = null
                // The 0.0 starting values are only placeholders; the mask, not the value, decides
                // presence, so a real 0.0 is not mistaken for a missing field.
                var total = 0.0
                var expected = 0.0
                var seen = 0
                // Ordered decoding reads all three elements in declared order and sets the mask to
                // 7 (bits 1, 2 and 4).
                if (decodeSequentially()) {
                    month = decodeStringElement(descriptor, 0)
                    total = decodeDoubleElement(descriptor, 1)
                    expected = decodeDoubleElement(descriptor, 2)
                    seen = 7
                } else {
                    while (true) {
                        // Any index other than 0 to 2 is rejected; a repeated key overwrites the
                        // earlier value.
                        when (val i = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break
                            0 -> {
                                month = decodeStringElement(descriptor, 0)
                                seen = seen or 1
                            }
                            1 -> {
                                total = decodeDoubleElement(descriptor, 1)
                                seen = seen or 2
                            }
                            2 -> {
                                expected = decodeDoubleElement(descriptor, 2)
                                seen = seen or 4
                            }
                            else -> throw UnknownFieldException(i)
                        }
                    }
                }
                // all three fields are required
                if ((seen and 7) != 7) {
                    // Example: month and total alone give seen 3, and 3 and 7 is 3, not 7, so this
                    // throws naming expected as missing.
                    throwMissingFieldException(seen, 7, descriptor)
                }
                // The assertion on month is safe after the check, since bit 1 is set only after
                // month is assigned.
                ReferralMonth2(month!!, total, expected)
            }
    }

}
