/*
 * Gson-mapped flag read from zh_disclaimer_show, saying whether to show that disclaimer.
 */
package app.bindcard

import com.google.gson.annotations.SerializedName

data class ZeroHashDisclaimerResponse(
    @SerializedName("zh_disclaimer_show")
    val zhDisclaimerShow: Boolean
)
