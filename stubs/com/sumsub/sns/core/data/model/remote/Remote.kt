// Stand-in for the Sumsub IdensicMobileSDK's remote models Metavalue and RemoteIdDoc (com.sumsub.sns.core.data.model.remote,
// not served by any registry here); written from the app's callers, which only pass them along.
package com.sumsub.sns.core.data.model.remote

/** A custom applicant field sent to the identity-check backend. */
data class Metavalue(val key: String, val value: String?)

/** The backend's record of an uploaded identity document. */
class RemoteIdDoc
