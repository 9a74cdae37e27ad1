/*
 * Converts a fee record with six required fields to and from any kotlinx.serialization format. The
 * descriptor fixes the element names and the indices 0 to 5, and both deserialize and serialize
 * address elements by those numbers, so the three must stay in step. Decoding reads elements
 * either in fixed order or by index in a loop, records each one in a bit mask, and builds a Fee
 * only once all six bits are set. Encoding always writes all six in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entity.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = Fee.Companion.FeeSerializer::class)
class Fee(
    val id: String,
    val level: String,
    val fee: String,
    @SerialName("fiat_amount")
    val fiatAmount: String,
    @SerialName("is_paid_by_user")
    val isPaidByUser: Boolean,
    @SerialName("estimated_time")
    val estimatedTime: EstimatedTime
) {
    companion object {
        @OptIn(InternalSerializationApi::class)
        object FeeSerializer : KSerializer<Fee> {
            /**
             * Element order defines the indices: id 0, level 1, fee 2, fiat_amount 3,
             * is_paid_by_user 4, estimated_time 5. None is optional, matching the constructor,
             * which has no defaults.
             */
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor("io.weldano.core.entity.response.Fee") {
                element("id", String.serializer().descriptor, isOptional = false)
                element("level", String.serializer().descriptor, isOptional = false)
                element("fee", String.serializer().descriptor, isOptional = false)
                element("fiat_amount", String.serializer().descriptor, isOptional = false)
                element("is_paid_by_user", Boolean.serializer().descriptor, isOptional = false)
                element("estimated_time", EstimatedTime.serializer().descriptor, isOptional = false)
            }

            override fun deserialize(decoder: Decoder): Fee =
                decoder.decodeStructure(descriptor) {
                    var id: String? = null
                    var level: String? = null
                    var fee: String? = null
                    var fiatAmount: String? = null
                    var isPaidByUser: Boolean? = null
                    var estimatedTime: EstimatedTime? = null
                    // bit mask of the elements that were read
                    var seen = 0
                    // Taken when the decoder reports that elements arrive in descriptor order with
                    // none missing. All six are then read without looking up indices, and the mask
                    // is set to 0x3f (bits 0 to 5) directly.
                    if (decodeSequentially()) {
                        id = decodeStringElement(descriptor, 0)
                        level = decodeStringElement(descriptor, 1)
                        fee = decodeStringElement(descriptor, 2)
                        fiatAmount = decodeStringElement(descriptor, 3)
                        isPaidByUser = decodeBooleanElement(descriptor, 4)
                        estimatedTime = decodeSerializableElement(descriptor, 5, EstimatedTime.serializer())
                        seen = 0x3f
                    } else {
                        // Otherwise keys may come in any order, and each index assigns its
                        // variable and sets bit 1 shl index. A repeated key overwrites the earlier
                        // value and leaves the mask unchanged.
                        loop@ while (true) {
                            // DECODE_DONE ends the loop; any other index outside 0..5, such as a
                            // name the decoder could not match, throws UnknownFieldException.
                            when (val index = decodeElementIndex(descriptor)) {
                                CompositeDecoder.DECODE_DONE -> break@loop
                                0 -> {
                                    id = decodeStringElement(descriptor, 0)
                                    seen = seen or 1
                                }
                                1 -> {
                                    level = decodeStringElement(descriptor, 1)
                                    seen = seen or 2
                                }
                                2 -> {
                                    fee = decodeStringElement(descriptor, 2)
                                    seen = seen or 4
                                }
                                3 -> {
                                    fiatAmount = decodeStringElement(descriptor, 3)
                                    seen = seen or 8
                                }
                                4 -> {
                                    isPaidByUser = decodeBooleanElement(descriptor, 4)
                                    seen = seen or 0x10
                                }
                                5 -> {
                                    // The value from an earlier occurrence of this key is passed
                                    // as previousValue, so a format that merges repeated objects
                                    // can combine them.
                                    estimatedTime = decodeSerializableElement(descriptor, 5, EstimatedTime.serializer(), estimatedTime)
                                    seen = seen or 0x20
                                }
                                else -> throw UnknownFieldException(index)
                            }
                        }
                    }
                    // Example: input lacking fee and estimated_time gives seen = 1 or 2 or 8 or
                    // 0x10 = 0x1b, which differs from 0x3f. The library then throws
                    // MissingFieldException naming those two elements before any !! below can
                    // fail.
                    if ((seen and 0x3f) != 0x3f) {
                        throwMissingFieldException(seen, 0x3f, descriptor)
                    }
                    // Reached only with all six bits set, and each bit is set right after its
                    // variable is assigned, so none of the !! operators meets null here.
                    Fee(id!!, level!!, fee!!, fiatAmount!!, isPaidByUser!!, estimatedTime!!)
                }

            /**
             * Writes every field unconditionally in index order; no default-skipping applies
             * because no property has a default.
             */
            override fun serialize(encoder: Encoder, value: Fee) = encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.id)
                encodeStringElement(descriptor, 1, value.level)
                encodeStringElement(descriptor, 2, value.fee)
                encodeStringElement(descriptor, 3, value.fiatAmount)
                encodeBooleanElement(descriptor, 4, value.isPaidByUser)
                encodeSerializableElement(descriptor, 5, EstimatedTime.serializer(), value.estimatedTime)
            }

        }

    }
}
