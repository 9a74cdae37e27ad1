// Stand-in for the Sumsub IdensicMobileSDK's exceptions (com.sumsub.sns, not served by any registry here); written from the app's callers.
package com.sumsub.sns.core.data.model

/** An error of the identity check: from its backend (Api), the network, or anything else. */
sealed class SNSException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    /** An error answer of the backend; a() is the HTTP code, b() the description shown to the user. */
    class Api(
        val description: String?,
        val code: Int?,
        val correlationId: String?,
        val errorCode: Int?,
        val errorName: String?
    ) : SNSException(description) {
        fun a(): Int? = code
        fun b(): String? = description
    }

    class Network(cause: Throwable? = null) : SNSException(cause?.message, cause)

    class Unknown(cause: Throwable? = null) : SNSException(cause?.message, cause)
}

class SNSApplicantNotFoundException(message: String? = null) : Exception(message)

class SNSConfigNotFoundException(message: String? = null) : Exception(message)
