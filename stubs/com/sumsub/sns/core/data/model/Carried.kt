// Stand-in for the Sumsub IdensicMobileSDK's Agreement, AppConfig and LogParams (com.sumsub.sns.core.data.model, not served by
// any registry here); written from the app's callers, which only pass them along.
package com.sumsub.sns.core.data.model

/** The terms the applicant is asked to accept. */
class Agreement

/** The identity check's configuration for a flow. */
class AppConfig

/** What a remote log entry carries. */
class LogParams
