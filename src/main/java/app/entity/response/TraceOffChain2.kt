/*
 * Serializable trace record with four optional string fields, keyed by snake_case JSON names, each
 * defaulting to null.
 */
package app.entity.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.weldano.core.entity.response.TraceOffChain")
data class TraceOffChain2(
    @SerialName("trace_id")
    val traceId: String? = null,
    @SerialName("user_from_uuid4")
    val userFrom: String? = null,
    @SerialName("user_to_uuid4")
    val userTo: String? = null,
    @SerialName("address")
    val address: String? = null
) {

    /**
     * Prints the label TraceOffChain, not the class name, and a null field shows as the text
     * "null".
     */
    override fun toString(): String {
        return "TraceOffChain(traceId=" + traceId + ", userFrom=" + userFrom + ", userTo=" + userTo + ", address=" + address + ")"
    }
}
