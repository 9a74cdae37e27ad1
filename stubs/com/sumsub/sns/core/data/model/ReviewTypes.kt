// Stand-in for the Sumsub IdensicMobileSDK's review answer and status types (com.sumsub.sns.core.data.model, not served by any
// registry here); written from the app's callers.
package com.sumsub.sns.core.data.model

/** The verdict on a reviewed document: Green accepted, Red rejected. */
enum class ReviewAnswerType { Green, Red }

/** Where an applicant's review stands; Init before anything was submitted. */
enum class ReviewStatusType { Init, Pending, Completed }
