package mapper

import app.entity.response.WeldanoUser.AddressProofStatus
import app.entity.response.WeldanoUser.SanctionStatus
import app.entity.response.WeldanoUser.SocialSecurityNumberStatus
import app.entity.response.WeldanoUser.VerificationStatus

// The check statuses of the user's data as the enums of WeldanoUser, read as the Gson deserializers
// read them ("incomplete", "under_review", "complete", "failed", "need_email"); a missing or unknown
// status counts as incomplete.

private fun String?.enumName(): String? = if (this == "complete") "completed" else this

fun String?.toVerificationStatus(): VerificationStatus =
    VerificationStatus.values().find { it.name.equals(enumName(), ignoreCase = true) } ?: VerificationStatus.INCOMPLETE

fun String?.toSanctionStatus(): SanctionStatus =
    SanctionStatus.values().find { it.name.equals(enumName(), ignoreCase = true) } ?: SanctionStatus.INCOMPLETE

fun String?.toAddressProofStatus(): AddressProofStatus =
    AddressProofStatus.values().find { it.name.equals(enumName(), ignoreCase = true) } ?: AddressProofStatus.INCOMPLETE

fun String?.toSocialSecurityNumberStatus(): SocialSecurityNumberStatus =
    SocialSecurityNumberStatus.values().find { it.name.equals(enumName(), ignoreCase = true) } ?: SocialSecurityNumberStatus.INCOMPLETE
