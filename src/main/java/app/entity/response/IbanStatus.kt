/*
 * Maps a seven-valued status enum to and from lowercase serial names through a custom enum
 * serializer. The descriptor lists one element per constant. Both directions translate between a
 * constant and its position: decoding turns the decoder's element index into values()[index], and
 * encoding writes the ordinal. This works only while the descriptor elements and the enum
 * constants keep the same order.
 */
package app.entity.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = IbanStatus.Companion.IbanStatusSerializer::class)
enum class IbanStatus {
    @SerialName("allowed")
    ALLOWED,

    @SerialName("forbidden")
    FORBIDDEN,

    @SerialName("user_has_intention")
    USER_HAS_INTENTION,

    @SerialName("available")
    AVAILABLE,

    @SerialName("created")
    CREATED,

    @SerialName("ok")
    OK,

    @SerialName("unknown")
    UNKNOWN;

    companion object {
        @OptIn(InternalSerializationApi::class)
        object IbanStatusSerializer : KSerializer<IbanStatus> {
            override val descriptor: SerialDescriptor =
                buildSerialDescriptor("io.weldano.core.entity.response.IbanStatus", SerialKind.ENUM) {
                    element("allowed", buildSerialDescriptor("io.weldano.core.entity.response.IbanStatus.allowed", StructureKind.OBJECT))
                    element("forbidden", buildSerialDescriptor("io.weldano.core.entity.response.IbanStatus.forbidden", StructureKind.OBJECT))
                    element("user_has_intention", buildSerialDescriptor("io.weldano.core.entity.response.IbanStatus.user_has_intention", StructureKind.OBJECT))
                    element("available", buildSerialDescriptor("io.weldano.core.entity.response.IbanStatus.available", StructureKind.OBJECT))
                    element("created", buildSerialDescriptor("io.weldano.core.entity.response.IbanStatus.created", StructureKind.OBJECT))
                    element("ok", buildSerialDescriptor("io.weldano.core.entity.response.IbanStatus.ok", StructureKind.OBJECT))
                    element("unknown", buildSerialDescriptor("io.weldano.core.entity.response.IbanStatus.unknown", StructureKind.OBJECT))
                }

            override fun deserialize(decoder: Decoder): IbanStatus {
                val index = decoder.decodeEnum(descriptor)
                // The decoder returns an index into the descriptor's elements; for "ok", index 5
                // selects OK. Reordering the constants without reordering the elements here would
                // silently yield the wrong status.
                return values()[index]
            }

            /**
             * Encoding OK writes ordinal 5, which the format turns back into the element name
             * "ok".
             */
            override fun serialize(encoder: Encoder, value: IbanStatus) = encoder.encodeEnum(descriptor, value.ordinal)

        }
        /**
         * Holds the serializer cast to KSerializer<Any>. PUBLICATION mode may run the initializer
         * on several threads at once but publishes a single result, and every run returns the same
         * object.
         */
        @Suppress("UNCHECKED_CAST")
        private val serializerLazy: Lazy<KSerializer<Any>> =
            lazy(mode = LazyThreadSafetyMode.PUBLICATION) { IbanStatusSerializer as KSerializer<Any> }
        /**
         * Returns the cached serializer, creating it on first access.
         */
        private fun lazySerializer(): KSerializer<Any> = serializerLazy.value

    }
}
