// Stand-in for the Sumsub IdensicMobileSDK's RequestCode (com.sumsub.sns.core.data.source.applicant.remote, not served by any
// registry here); written from the app's callers, which only pass it along.
package com.sumsub.sns.core.data.source.applicant.remote

/** A request for a verification code. */
class RequestCode
