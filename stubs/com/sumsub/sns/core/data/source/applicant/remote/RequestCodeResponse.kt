// Stand-in for the Sumsub IdensicMobileSDK's RequestCodeResponse (com.sumsub.sns.core.data.source.applicant.remote, not served
// by any registry here); written from the app's callers.
package com.sumsub.sns.core.data.source.applicant.remote

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The backend's answer to a code request or check: a() the verification id, b() the phone number or
 * e-mail address the code went to, c() its contact type, d() the verification status, e() the
 * seconds before a new code may be asked for, f() the number of digits of the code.
 */
@Parcelize
data class RequestCodeResponse(
    val id: String? = null,
    val identifier: String? = null,
    val type: String? = null,
    val status: String? = null,
    val resendTimeoutSeconds: Long? = null,
    val codeLength: Int? = null
) : Parcelable {
    fun a(): String? = id
    fun b(): String? = identifier
    fun c(): String? = type
    fun d(): String? = status
    fun e(): Long? = resendTimeoutSeconds
    fun f(): Int? = codeLength
}
