package withdrawal

import com.google.gson.annotations.SerializedName

/**
 * The answer to a confirmed IBAN withdrawal code.
 */
data class ResendAccountResponse(
    @SerializedName("status") val status: String
)
