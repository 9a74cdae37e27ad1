/*
 * Wraps one BindingCardsLimit under the serialized key "bindings", with an explicit class serial
 * name.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.weldano.core.entity.response.Bindings")
class Bindings(
    @SerialName("bindings")
    val bindings: BindingCardsLimit
)
