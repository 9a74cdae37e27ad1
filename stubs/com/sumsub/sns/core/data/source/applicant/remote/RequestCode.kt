// Stand-in for the Sumsub IdensicMobileSDK's RequestCode (com.sumsub.sns.core.data.source.applicant.remote, not served by any
// registry here); written from the app's callers.
package com.sumsub.sns.core.data.source.applicant.remote

/** A request for a verification code sent to a phone number or e-mail address (value) of the given contact type. */
data class RequestCode(val type: String, val value: String)
