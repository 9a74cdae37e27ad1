package app.prefs

import app.exchange.VerificationStatus
import io.reactivex.rxjava3.core.Observable
import verification.status.ReviewStatusStyle

/**
 * The user's verification statuses: the KYC one and the second one, each stored, read back and
 * observed; the review status and the stored phone.
 */
interface KycHolder {
    fun setKycStatus(kycStatus: VerificationStatus)
    val kycStatus: VerificationStatus
    fun observeKycStatus(): Observable<VerificationStatus>
    fun setKyc2Status(kycStatus: VerificationStatus)
    val kyc2Status: VerificationStatus
    fun observeKyc2Status(): Observable<VerificationStatus>
    fun observeVerificationStatus(): Observable<ReviewStatusStyle>
    fun phone(): String?
    fun setVerificationStatus(styleStatus: ReviewStatusStyle)
    fun setPhoneNumber(value: String?)
}
