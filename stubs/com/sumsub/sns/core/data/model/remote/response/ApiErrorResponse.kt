// Stand-in for the Sumsub IdensicMobileSDK's ApiErrorResponse (com.sumsub.sns, not served by any registry here); written from the app's callers.
package com.sumsub.sns.core.data.model.remote.response

/** The error body of the identity-check backend, read by Gson. */
data class ApiErrorResponse(
    val description: String? = null,
    val code: Int? = null,
    val correlationId: String? = null,
    val errorCode: Int? = null,
    val errorName: String? = null
)
