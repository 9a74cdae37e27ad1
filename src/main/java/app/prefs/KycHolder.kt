package app.prefs

import app.exchange.VerificationStatus
import io.reactivex.rxjava3.core.Observable

/**
 * The user's verification statuses: the KYC one and the second one, each stored, read back and
 * observed.
 */
interface KycHolder {
    fun setKycStatus(kycStatus: VerificationStatus)
    val kycStatus: VerificationStatus
    fun observeKycStatus(): Observable<VerificationStatus>
    fun setKyc2Status(kycStatus: VerificationStatus)
    val kyc2Status: VerificationStatus
    fun observeKyc2Status(): Observable<VerificationStatus>
}
