package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines the count of the linked cards and the maximum number of cards that can be bound.
 * # Fields
 * @property count - the count of the linked cards
 * @property limit - the maximum number of cards that can be bound
 */
@Serializable
@SerialName("io.weldano.core.entity.response.BindingCardsLimit")
class BindingCardsLimit(
    val count: Int,
    val limit: Int
)
