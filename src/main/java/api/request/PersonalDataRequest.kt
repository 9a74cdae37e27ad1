/*
 * Gson body for personal details; birthDay and sendPromo are serialized as birthday and
 * send_marketing_material.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class PersonalDataRequest(
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("birthday") val birthDay: String,
    @SerializedName("send_marketing_material") val sendPromo: Boolean
)
