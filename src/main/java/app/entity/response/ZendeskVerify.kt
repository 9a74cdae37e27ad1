/*
 * Serializes a single-field record whose Kotlin property hash travels under the key "token". The
 * descriptor defines that one required element. Deserialize reads it either sequentially or by
 * index and throws if it never arrived, and serialize writes it back under the same key.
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

/**
 * As a data class it gets equality and copy on hash, while the custom serializer supplies the key
 * "token" from its descriptor.
 */
@Serializable(with = ZendeskVerify.Companion.ZendeskVerifySerializer::class)
data class ZendeskVerify(
    @SerialName("token")
    val hash: String
) {
    companion object {
        @OptIn(InternalSerializationApi::class)
        object ZendeskVerifySerializer : KSerializer<ZendeskVerify> {
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("io.weldano.core.entity.response.ZendeskVerify") {
                    element("token", String.serializer().descriptor, isOptional = false)
                }

            override fun deserialize(decoder: Decoder): ZendeskVerify = decoder.decodeStructure(descriptor) {
                var hash: String? = null
                // bit mask of the elements that were read
                var seen = 0
                // Sequential decoders always provide element 0, so the mask is set to 1 directly.
                if (decodeSequentially()) {
                    hash = decodeStringElement(descriptor, 0)
                    seen = 1
                } else {
                    loop@ while (true) {
                        // Any index other than 0 and DECODE_DONE throws UnknownFieldException; a
                        // repeated token key keeps the last value read.
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break@loop
                            0 -> {
                                hash = decodeStringElement(descriptor, 0)
                                seen = seen or 1
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // Example: {"token":"abc"} leaves seen = 1 and yields hash = "abc". An empty
                // object leaves seen = 0 and throws MissingFieldException naming token.
                if ((seen and 1) != 1) {
                    throwMissingFieldException(seen, 1, descriptor)
                }
                ZendeskVerify(hash!!)
            }

            /**
             * Writes hash as element 0, so the output key is "token", matching what deserialize
             * expects.
             */
            override fun serialize(encoder: Encoder, value: ZendeskVerify) = encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.hash)
            }

        }

    }
}
