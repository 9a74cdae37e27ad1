package responses

import com.google.gson.annotations.SerializedName

/**
 * The answer to saving the push settings of a device.
 */
data class PushSettingsResponse(
    @SerializedName("ok") val isOk: Boolean?,
    @SerializedName("error") val error: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("idfa") val idfa: String?,
    @SerializedName("is_push_allowed") val isPushAllowed: Boolean?
)
