/*
 * Serializable time range whose max and min are null when absent.
 */
package app.entity.response

import kotlinx.serialization.Serializable

@Serializable
class EstimatedTime(
    val max: Int? = null,
    val min: Int? = null
) {
    companion object

}
