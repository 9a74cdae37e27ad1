// Stand-in for the Sumsub IdensicMobileSDK's RequestCodeResponse (com.sumsub.sns.core.data.source.applicant.remote, not served
// by any registry here); written from the app's callers.
package com.sumsub.sns.core.data.source.applicant.remote

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The backend's answer to a code request or check; d() is the verification status. */
@Parcelize
data class RequestCodeResponse(val id: String? = null, val status: String? = null) : Parcelable {
    fun d(): String? = status
}
