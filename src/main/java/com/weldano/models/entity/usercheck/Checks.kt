/*
 * Gathers a user's verification checks from Gson-mapped JSON: document, proof of address, document
 * details, review status and SSN. It can also be built from a WeldanoUser profile or restored from
 * a Parcel. The profile constructor maps each profile enum onto the matching status enum.
 * writeToParcel stores enums by name and nested objects as Parcelables, in the order the Parcel
 * constructor reads them back.
 */
package com.weldano.models.entity.usercheck

import android.os.Parcel
import android.os.Parcelable

import app.entity.response.WeldanoUser as UserProfile

import com.google.gson.annotations.SerializedName
import com.weldano.models.entity.DocumentDetails

import verification.status.ReviewStatus as AddressReviewStatus
import verification.status.ReviewPhase
import verification.status.ReviewStatusStyle

data class Checks(
    @SerializedName("document")
    val _verificationStatus: ReviewStatusStyle,
    @SerializedName("proof_of_address")
    val _proofOfAddress: AddressReviewStatus,
    @SerializedName("document_details")
    val documentDetails: DocumentDetails,
    @SerializedName("review_status")
    val reviewStatus: ReviewStatus,
    @SerializedName("ssn")
    val socialSecurityNumber: ReviewPhase
) : Parcelable {

    /**
     * Treats the document check as verified once it is completed or still under review. Any other
     * status, such as INCOMPLETE or FAILED, counts as not verified.
     */
    fun isVerified() = _verificationStatus == ReviewStatusStyle.COMPLETED ||
            _verificationStatus == ReviewStatusStyle.UNDER_REVIEW

    /**
     * Builds the checks from a profile with one branch per profile value in each when. Document
     * details are always created with true, and the review status copies the profile's status and
     * errors.
     */
    constructor(user: UserProfile) : this(
        _verificationStatus = when (user.verificationStatus) {
            UserProfile.VerificationStatus.COMPLETED -> ReviewStatusStyle.COMPLETED
            UserProfile.VerificationStatus.INCOMPLETE -> ReviewStatusStyle.INCOMPLETE
            // While the proof of address is under review, the document check counts as completed
            UserProfile.VerificationStatus.UNDER_REVIEW -> if (user.proofOfAddress != UserProfile.AddressProofStatus.UNDER_REVIEW) {
                ReviewStatusStyle.UNDER_REVIEW
            } else {
                ReviewStatusStyle.COMPLETED
            }
            UserProfile.VerificationStatus.FAILED -> ReviewStatusStyle.FAILED
            UserProfile.VerificationStatus.NEED_EMAIL -> ReviewStatusStyle.NEED_EMAIL
        },
        _proofOfAddress = when (user.proofOfAddress) {
            UserProfile.AddressProofStatus.COMPLETED -> AddressReviewStatus.COMPLETED
            UserProfile.AddressProofStatus.INCOMPLETE -> AddressReviewStatus.INCOMPLETE
            UserProfile.AddressProofStatus.UNDER_REVIEW -> AddressReviewStatus.UNDER_REVIEW
            UserProfile.AddressProofStatus.FAILED -> AddressReviewStatus.FAILED
        },
        documentDetails = DocumentDetails(true),
        reviewStatus = ReviewStatus(user.reviewStatus.status, user.reviewStatus.errors),
        socialSecurityNumber = when (user.socialSecurityNumberStatusType) {
            UserProfile.SocialSecurityNumberStatus.INCOMPLETE -> ReviewPhase.INCOMPLETE
            UserProfile.SocialSecurityNumberStatus.UNDER_REVIEW -> ReviewPhase.UNDER_REVIEW
            UserProfile.SocialSecurityNumberStatus.COMPLETED -> ReviewPhase.COMPLETED
            UserProfile.SocialSecurityNumberStatus.FAILED -> ReviewPhase.FAILED
        }
    )

    /**
     * Reads fields in exactly the order writeToParcel writes them. The !! throws if a string or
     * Parcelable comes back null, and valueOf throws if a string names no enum constant.
     */
    constructor(parcel: Parcel) : this(
            ReviewStatusStyle.valueOf(parcel.readString()!!),
            AddressReviewStatus.valueOf(parcel.readString()!!),
            parcel.readParcelable(DocumentDetails::class.java.classLoader)!!,
            parcel.readParcelable(ReviewStatus::class.java.classLoader)!!,
            ReviewPhase.valueOf(parcel.readString()!!)
    ) {
    }

    /**
     * Enums are written by name rather than ordinal, so the Parcel constructor resolves them with
     * valueOf.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_verificationStatus.name)
        parcel.writeString(_proofOfAddress.name)
        parcel.writeParcelable(documentDetails, flags)
        parcel.writeParcelable(reviewStatus, flags)
        parcel.writeString(socialSecurityNumber.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Checks> {
        override fun createFromParcel(parcel: Parcel) =
            Checks(parcel)

        override fun newArray(size: Int) =
            arrayOfNulls<Checks>(size)
    }

}
