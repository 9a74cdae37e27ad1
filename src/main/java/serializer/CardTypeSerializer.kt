/*
 * Writes a CardType as its jsonName string. It reads one back by matching the decoded text against
 * every constant's jsonName.
 */
package serializer

import app.entity.response.CardType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A card's payment system by its JSON name ("visa", "mastercard", ...); an unknown name reads as
 * UNKNOWN.
 */
object CardTypeSerializer : KSerializer<CardType> {
    /**
     * Declaring a primitive string kind makes formats encode the value as a plain string rather
     * than as an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CardType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CardType) = encoder.encodeString(value.jsonName)

    override fun deserialize(decoder: Decoder): CardType {
        val name = decoder.decodeString()
        // The match ignores case, so "VISA" finds the constant whose jsonName is "visa". When two
        // names match, the first constant in declaration order wins. Any unmatched text yields
        // UNKNOWN rather than an exception.
        return CardType.values().find { it.jsonName.equals(name, ignoreCase = true) } ?: CardType.UNKNOWN
    }
}
