package mapper

import app.entity.response.WeldanoUser.AddressProofStatus
import app.entity.response.WeldanoUser.SanctionStatus
import app.entity.response.WeldanoUser.SocialSecurityNumberStatus
import app.entity.response.WeldanoUser.VerificationStatus

// The check statuses of the user's data ("incomplete", "under_review", "completed", ...) as the
// enums of WeldanoUser; a missing or unknown status counts as incomplete.

fun String?.toVerificationStatus(): VerificationStatus =
    VerificationStatus.values().find { it.name.equals(this, ignoreCase = true) } ?: VerificationStatus.INCOMPLETE

fun String?.toSanctionStatus(): SanctionStatus =
    SanctionStatus.values().find { it.name.equals(this, ignoreCase = true) } ?: SanctionStatus.INCOMPLETE

fun String?.toAddressProofStatus(): AddressProofStatus =
    AddressProofStatus.values().find { it.name.equals(this, ignoreCase = true) } ?: AddressProofStatus.INCOMPLETE

fun String?.toSocialSecurityNumberStatus(): SocialSecurityNumberStatus =
    SocialSecurityNumberStatus.values().find { it.name.equals(this, ignoreCase = true) } ?: SocialSecurityNumberStatus.INCOMPLETE
