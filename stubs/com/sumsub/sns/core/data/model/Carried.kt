// Stand-in for the Sumsub IdensicMobileSDK's Agreement, AppConfig and LogParams (com.sumsub.sns.core.data.model, not served by
// any registry here); written from the app's callers.
package com.sumsub.sns.core.data.model

import com.sumsub.sns.core.data.model.remote.Mask

/** The terms the applicant is asked to accept. */
class Agreement

/**
 * The identity check's configuration for a flow: the countries offered (ISO code to name) and the
 * phone masks per ISO code, either may be missing; b() the applicant it is for, g() its named value
 * lists (e.g. "countries": code to name), documentsJson the document rules per country as JSON.
 */
class AppConfig(
    val countries: Map<String, String>? = null,
    val phoneMasks: Map<String, Mask>? = null,
    private val applicantId: String = "",
    private val values: Map<String, Map<String, String>>? = null,
    val documentsJson: String? = null
) {
    fun b(): String = applicantId

    fun g(): Map<String, Map<String, String>>? = values
}

/** What a remote log entry carries: the message, the place it was logged from, and the error behind it if any. */
class LogParams(val message: String, val tag: String? = null, val error: Throwable? = null)
