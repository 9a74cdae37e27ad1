/*
 * Converts a bank entry, made of a title, an optional icon string and a background/foreground
 * colour pair, to and from a structured serial form using explicit KSerializer objects rather than
 * generated ones. BankSerializer writes title, icon and colour at indices 0, 1 and 2 and delegates
 * the nested colour to ColorSerializer, so each descriptor's element order must stay in step with
 * the index numbers used in serialize and deserialize. Both deserializers record which fields
 * arrived in a bit mask and throw when a required one is absent. The file-level suppression is
 * what allows calling the library-internal throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entity.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = Bank.BankSerializer::class)
class Bank(
    val title: String,
    val icon: String? = null,
    val color: Color
) {
    /**
     * Pair of colour strings; both are required when decoding.
     */
    @Serializable(with = Bank.Color.ColorSerializer::class)
    class Color(val background: String, val foreground: String) {

        @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
        @Suppress("VARIABLE_IN_SINGLETON_WITHOUT_THREAD_LOCAL")
        object ColorSerializer : KSerializer<Color> {
            /**
             * Element order fixes the indices used below: background is 0 and foreground is 1.
             */
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("io.weldano.core.entity.response.Bank.Color") {
                    element<String>("background")
                    element<String>("foreground")
                }

            override fun serialize(encoder: Encoder, value: Color) {
                encoder.encodeStructure(descriptor) {
                    encodeStringElement(descriptor, 0, value.background)
                    encodeStringElement(descriptor, 1, value.foreground)
                }
            }

            /**
             * Reads both strings, accepting either ordered or keyed input, and records each one
             * found as a bit in seen (background 1, foreground 2).
             */
            override fun deserialize(decoder: Decoder): Color =
                decoder.decodeStructure(descriptor) {
                    var background: String? = null
                    var foreground: String? = null
                    var seen = 0
                    // A sequential decoder guarantees every element in declared order, so both are
                    // read directly and the mask is set to 3, meaning both present.
                    if (decodeSequentially()) {
                        background = decodeStringElement(descriptor, 0)
                        foreground = decodeStringElement(descriptor, 1)
                        seen = 3
                    } else {
                        // Keyed decoders may report indices in any order until DECODE_DONE; a
                        // repeated key simply overwrites the earlier value.
                        while (true) {
                            when (val i = decodeElementIndex(descriptor)) {
                                CompositeDecoder.DECODE_DONE -> break
                                0 -> {
                                    background = decodeStringElement(descriptor, 0)
                                    seen = seen or 1
                                }
                                1 -> {
                                    foreground = decodeStringElement(descriptor, 1)
                                    seen = seen or 2
                                }
                                else -> throw UnknownFieldException(i)
                            }
                        }
                    }
                    // both colours are required
                    if ((seen and 3) != 3) {
                        // Example: input with only background gives seen 1, and 1 and 3 is 1, not
                        // 3, so this throws for the missing foreground.
                        throwMissingFieldException(seen, 3, descriptor)
                    }
                    // The non-null assertions cannot fail here, because each set bit means its
                    // variable was assigned a non-null string.
                    Color(background!!, foreground!!)
                }
        }
    }

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    @Suppress("VARIABLE_IN_SINGLETON_WITHOUT_THREAD_LOCAL")
    object BankSerializer : KSerializer<Bank> {
        /**
         * Indices: title 0, icon 1, color 2; icon is marked optional, so input may omit it.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("io.weldano.core.entity.response.Bank") {
                element<String>("title")
                element<String?>("icon", isOptional = true)
                element<Color>("color")
            }

        override fun serialize(encoder: Encoder, value: Bank) {
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.title)
                // A null icon is written only when the format asks for default values; for
                // Bank("A", null, c) with defaults off, the output holds just title and color.
                if (shouldEncodeElementDefault(descriptor, 1) || value.icon != null)
                    encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.icon)
                encodeSerializableElement(descriptor, 2, Color.ColorSerializer, value.color)
            }
        }

        /**
         * Mask bits are title 1, icon 2 and color 4; only title and color are checked afterwards.
         */
        override fun deserialize(decoder: Decoder): Bank =
            decoder.decodeStructure(descriptor) {
                var title: String? = null
                var icon: String? = null
                var color: Color? = null
                var seen = 0
                if (decodeSequentially()) {
                    title = decodeStringElement(descriptor, 0)
                    // Icon is read as nullable, with null passed as the previous value because
                    // nothing has been decoded yet.
                    icon = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                    color = decodeSerializableElement(descriptor, 2, Color.ColorSerializer, null)
                    seen = 7
                } else {
                    while (true) {
                        when (val i = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break
                            0 -> {
                                title = decodeStringElement(descriptor, 0)
                                seen = seen or 1
                            }
                            1 -> {
                                // The current icon is passed as the previous value; for a plain
                                // string a repeated key just replaces it.
                                icon = decodeNullableSerializableElement(descriptor, 1, String.serializer(), icon)
                                seen = seen or 2
                            }
                            2 -> {
                                // The nested colour runs through ColorSerializer, which performs
                                // its own required-field check.
                                color = decodeSerializableElement(descriptor, 2, Color.ColorSerializer, color)
                                seen = seen or 4
                            }
                            else -> throw UnknownFieldException(i)
                        }
                    }
                }
                // title and color are required, icon is optional
                if ((seen and 5) != 5) {
                    // Mask 5 covers bits 1 and 4. Example: title and icon only give seen 3, and 3
                    // and 5 is 1, so this throws for color.
                    throwMissingFieldException(seen, 5, descriptor)
                }
                // Icon stays null when the input omitted it.
                Bank(title!!, icon, color!!)
            }
    }
}
