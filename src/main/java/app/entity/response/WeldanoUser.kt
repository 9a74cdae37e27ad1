/*
 * Holds a user's profile, settings and verification-check results. The outer class has no
 * @Serializable annotation, while its nested ReviewStatus, DocumentDetails and Error classes do.
 * The secondary constructor builds an instance from a UserTemp. It copies most fields directly and
 * converts the statuses under userTemp.checks into the nested status enums through mapper
 * extension functions. documentDetails and reviewStatus are passed through unchanged. The nested
 * serializable classes carry explicit SerialNames under io.weldano.core, so their serial names do
 * not follow this file's package.
 */
package app.entity.response

import app.rate.UserTemp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import mapper.toAddressProofStatus
import mapper.toSanctionStatus
import mapper.toSocialSecurityNumberStatus
import mapper.toVerificationStatus

/**
 * birthday, riskifiedToken and isZhAgreeNeed have defaults, so a caller of the primary constructor
 * may omit them. sanctionStatus, documentDetails and isZhAgreeNeed are private and are not
 * readable from outside.
 */
class WeldanoUser(
    val uuid: String,
    val firstName: String?,
    val firstNameEn: String?,
    val lastName: String?,
    val lastNameEn: String?,
    val birthday: String? = null,
    val email: String?,
    val ableToUpload: Boolean,
    val ibanStatus: IbanStatus,
    val referral: String?,
    val countryCode: String,
    val languageCode: String?,
    val phone: String?,
    val sendPromo: Boolean,
    val strongSecurity: Boolean,
    val vip: Boolean,
    val hasPassword: Boolean,
    val isCardEnabled: Boolean,
    val fiatCurrency: String,
    private val sanctionStatus: SanctionStatus,
    val verificationStatus: VerificationStatus,
    val proofOfAddress: AddressProofStatus,
    private val documentDetails: DocumentDetails,
    val reviewStatus: ReviewStatus,
    val riskifiedToken: String? = null,
    private val isZhAgreeNeed: Boolean = false,
    val socialSecurityNumberStatusType: SocialSecurityNumberStatus,
) {
    /**
     * status is an unconstrained string, and errors becomes null when the input omits it.
     */
    @Serializable
    @SerialName("io.weldano.core.entity.response.WeldanoUser.ReviewStatus")
    class ReviewStatus(
        val status: String,
        val errors: List<String>? = null,
    )

    /**
     * Only this enum adds NEED_EMAIL beyond the four states the sibling status enums share.
     */
    enum class VerificationStatus {
        INCOMPLETE,
        UNDER_REVIEW,
        COMPLETED,
        FAILED,
        NEED_EMAIL
    }

    enum class SanctionStatus {
        INCOMPLETE,
        UNDER_REVIEW,
        COMPLETED,
        FAILED
    }

    enum class AddressProofStatus {
        INCOMPLETE,
        UNDER_REVIEW,
        COMPLETED,
        FAILED
    }

    enum class SocialSecurityNumberStatus {
        INCOMPLETE,
        UNDER_REVIEW,
        COMPLETED,
        FAILED
    }

    /**
     * The input key check_enabled maps to checkEnable, and errors defaults to null when absent.
     */
    @Serializable
    @SerialName("io.weldano.core.entity.response.WeldanoUser.DocumentDetails")
    class DocumentDetails(
        @SerialName("check_enabled")
        private val checkEnable: Boolean,
        private val errors: List<Error>? = null
    ) {
        /**
         * The input keys "type" and "error" map to documentType, which may be null, and to
         * message.
         */
        @Serializable
        @SerialName("io.weldano.core.entity.response.WeldanoUser.DocumentDetails.Error")
        class Error(
            @SerialName("type")
            private val documentType: String?,
            @SerialName("error")
            private val message: String
        )
    }

    /**
     * Named arguments make the order here independent of the primary constructor's parameter
     * order.
     */
    constructor(userTemp: UserTemp) : this(
        uuid = userTemp.uuid,
        firstName = userTemp.firstName,
        firstNameEn = userTemp.firstNameEn,
        lastName = userTemp.lastName,
        lastNameEn = userTemp.lastNameEn,
        birthday = userTemp.birthday,
        email = userTemp.email,
        ableToUpload = userTemp.ableToUpload,
        ibanStatus = userTemp.ibanStatus,
        referral = userTemp.referral,
        countryCode = userTemp.countryCode,
        languageCode = userTemp.languageCode,
        phone = userTemp.phone,
        sendPromo = userTemp.sendPromo,
        strongSecurity = userTemp.strongSecurity,
        vip = userTemp.vip,
        hasPassword = userTemp.hasPassword,
        isCardEnabled = userTemp.isCardEnabled,
        fiatCurrency = userTemp.fiatCurrency,
        sanctionStatus = userTemp.checks.sanctionStatus.toSanctionStatus(),
        verificationStatus = userTemp.checks.verificationStatus.toVerificationStatus(),
        proofOfAddress = userTemp.checks.proofOfAddress.toAddressProofStatus(),
        documentDetails = userTemp.checks.documentDetails,
        reviewStatus = userTemp.checks.reviewStatus,
        riskifiedToken = userTemp.riskifiedToken,
        isZhAgreeNeed = userTemp.isZhAgreeNeed,
        socialSecurityNumberStatusType = userTemp.checks.socialSecurityNumber.toSocialSecurityNumberStatus()
    )
}
