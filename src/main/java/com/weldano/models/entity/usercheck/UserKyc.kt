package com.weldano.models.entity.usercheck

import verification.status.ReviewPhase
import verification.status.ReviewStatus
import verification.status.ReviewStatusStyle

/**
 * The user's KYC checks under the names the profile code reads: [status] is the proof-of-address
 * review, [state] the document check and [levelStatus] the social security number check.
 * The social security number check may be missing from a response, so it is nullable.
 */
class UserKyc(val status: ReviewStatus, val state: ReviewStatusStyle, val levelStatus: ReviewPhase?) {
    /** The document check, as the IBAN screens call it. */
    val style: ReviewStatusStyle get() = state
}

val User.kyc: UserKyc
    get() = UserKyc(checks._proofOfAddress, checks._verificationStatus, checks.socialSecurityNumber)

val User.kycStatus: UserKyc
    get() = kyc
