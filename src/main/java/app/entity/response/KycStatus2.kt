/*
 * Maps an access record to and from kotlinx.serialization formats through its companion
 * serializer: a required token and applicant id, plus an optional user id and flow name. The
 * descriptor fixes four indexed elements and marks only id and mobile_sumsub_flow optional.
 * writeSelf, deserialize and childSerializers all share that index order. The nullable fields are
 * written only when non-null or when defaults are requested. A decode that ends without token or
 * applicant_id fails with MissingFieldException.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entity.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The annotation points serialization at the companion object, so each SerialName must agree with
 * the addElement name at the same index.
 */
@Serializable(with = KycStatus2.IdentifyAccessSerializer::class)
class KycStatus2(
    @SerialName("id") val userId: String? = null,
    @SerialName("token") val token: String,
    @SerialName("applicant_id") val applicantId: String,
    @SerialName("mobile_sumsub_flow") val flowName: String? = null
) {
    /**
     * The companion object doubles as the serializer, and the descriptor takes its element
     * descriptors from childSerializers.
     */
    companion object IdentifyAccessSerializer : GeneratedSerializer<KycStatus2> {

        /**
         * The serial name is the given string rather than this class's name, and it is the name
         * that deserialize reports in MissingFieldException.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "io.example.core.entity.response.IdentifyAccess", IdentifyAccessSerializer, 4
        ).apply {
            addElement("id", true)
            // false marks token as required, and applicant_id below is required too; deserialize
            // enforces both itself after reading.
            addElement("token", false)
            addElement("applicant_id", false)
            addElement("mobile_sumsub_flow", true)
        }

        override fun serialize(encoder: Encoder, value: KycStatus2) {
            val elemOutput = encoder.beginStructure(descriptor)
            writeSelf(value, elemOutput, descriptor)
            elemOutput.endStructure(descriptor)
        }

        @JvmStatic
        fun writeSelf(self: KycStatus2, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // A null userId is skipped unless defaults are requested; when it is written, the
            // nullable path lets a null value be encoded.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.userId != null) {
                output.encodeNullableSerializableElement(
                    serialDesc, 0, String.serializer(), self.userId
                );
            }
            // The two required strings are always written, with no default check.
            output.encodeStringElement(serialDesc, 1, self.token)
            output.encodeStringElement(serialDesc, 2, self.applicantId)
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.flowName != null) {
                output.encodeNullableSerializableElement(
                    serialDesc, 3, String.serializer(), self.flowName
                )
            }
        }

        /**
         * token and accessId start as null so the method can tell whether the input supplied them,
         * even though the constructor takes non-null values for both.
         */
        override fun deserialize(decoder: Decoder): KycStatus2 {
            var userId: String? = null;
            var token: String? = null;
            var accessId: String? = null;
            var mobileFlow: String? = null;
            val input = decoder.beginStructure(descriptor);
            // Formats that keep element order deliver every element in sequence
            if (input.decodeSequentially()) {
                // The sequential path passes null as the previous value, while the indexed loop
                // passes the current local.
                userId = input.decodeNullableSerializableElement(
                    descriptor, 0, String.serializer(), null
                )
                token = input.decodeStringElement(descriptor, 1)
                accessId = input.decodeStringElement(descriptor, 2)
                mobileFlow = input.decodeNullableSerializableElement(
                    descriptor, 3, String.serializer(), null
                )
            } else {
                loop@ while (true) {
                    // An index outside 0..3 throws; a repeated index overwrites the earlier value.
                    when (val i = input.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop;
                        0 -> userId = input.decodeNullableSerializableElement(
                            descriptor, 0, String.serializer(), userId
                        )
                        1 -> token = input.decodeStringElement(descriptor, 1)
                        2 -> accessId = input.decodeStringElement(descriptor, 2)
                        3 -> mobileFlow = input.decodeNullableSerializableElement(
                            descriptor, 3, String.serializer(), mobileFlow
                        )
                        else -> throw SerializationException("An unknown field for index $i")
                    }
                }
            }
            input.endStructure(descriptor)
            // For example, input with a token but no applicant_id throws MissingFieldException
            // naming only applicant_id; when both are absent, both names are listed.
            if (token == null || accessId == null) {
                val missingFields = ArrayList<String>()
                if (token == null) missingFields.add("token")
                if (accessId == null) missingFields.add("applicant_id")
                throw MissingFieldException(missingFields, descriptor.serialName)
            }
            // After the null check, token and accessId are smart-cast to non-null String for the
            // constructor.
            return KycStatus2(
                userId,
                token,
                accessId,
                mobileFlow
            )
        }

        /**
         * Nullable serializers at indexes 0 and 3 match the String? fields, and the order must
         * follow the element indexes.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer().nullable,
                String.serializer(),
                String.serializer(),
                String.serializer().nullable,
            );
        }
    }
}
