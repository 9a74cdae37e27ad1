/*
 * Card brands, each carrying a jsonName string; encoding and decoding go through
 * CardTypeSerializer.
 */
package app.entity.response

import kotlinx.serialization.Serializable
import serializer.CardTypeSerializer

@Serializable(with = CardTypeSerializer::class)
enum class CardType(val jsonName: String) {
    VISA("visa"),
    MASTERCARD("mastercard"),
    MAESTRO("maestro"),
    MIR("nspkmir"),
    UNKNOWN("UNKNOWN"),
}
