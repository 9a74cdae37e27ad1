/*
 * Converts a result string that must be present, plus an optional redirect that defaults to null,
 * to and from a serial form. Decoding tracks which elements it read in a bit mask but requires
 * only bit 0, so input without a redirect key yields redirect = null. Encoding leaves redirect out
 * when it is null, unless the format asks for defaults to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entity.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = FlutterwaveValidate.Companion.FlutterwaveValidateSerializer::class)
class FlutterwaveValidate(
    val result: String,
    val redirect: Redirect? = null
) {
    companion object {
        @OptIn(InternalSerializationApi::class)
        object FlutterwaveValidateSerializer : KSerializer<FlutterwaveValidate> {
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("io.weldano.core.entity.response.FlutterwaveValidate") {
                    element("result", String.serializer().descriptor, isOptional = false)
                    // The nullable descriptor together with isOptional = true lets the key be
                    // missing or hold an explicit null.
                    element("redirect", Redirect.serializer().nullable.descriptor, isOptional = true)
                }

            override fun deserialize(decoder: Decoder): FlutterwaveValidate = decoder.decodeStructure(descriptor) {
                var result: String? = null
                var redirect: Redirect? = null
                // bit mask of the elements that were read
                var seen = 0
                // Sequential decoders supply both elements in order, so the mask is set to 3 (both
                // bits) without checking.
                if (decodeSequentially()) {
                    result = decodeStringElement(descriptor, 0)
                    redirect = decodeNullableSerializableElement(descriptor, 1, Redirect.serializer())
                    seen = 3
                } else {
                    loop@ while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break@loop
                            0 -> {
                                result = decodeStringElement(descriptor, 0)
                                seen = seen or 1
                            }
                            1 -> {
                                // Accepts null as a value; if the key repeats, the earlier
                                // redirect is passed along for formats that merge.
                                redirect = decodeNullableSerializableElement(descriptor, 1, Redirect.serializer(), redirect)
                                seen = seen or 2
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // Only bit 0 is checked. A body with just result gives seen = 1 and passes, while
                // a body with just redirect gives seen = 2 and throws MissingFieldException for
                // result.
                if ((seen and 1) != 1) {
                    throwMissingFieldException(seen, 1, descriptor)
                }
                FlutterwaveValidate(result!!, redirect)
            }

            override fun serialize(encoder: Encoder, value: FlutterwaveValidate) = encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.result)
                // With a null redirect and a format that does not encode defaults (Json's default
                // setting), the key is omitted. If defaults are encoded, null is written
                // explicitly.
                if (shouldEncodeElementDefault(descriptor, 1) || value.redirect != null)
                    encodeNullableSerializableElement(descriptor, 1, Redirect.serializer(), value.redirect)
            }

        }

    }
}
