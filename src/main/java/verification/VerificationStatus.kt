package verification

/**
 * Where a code sent to the applicant's phone or e-mail stands, as the backend names it.
 */
enum class VerificationStatus(val value: String) {
    CREATED("created"),
    RETRY("retry"),
    VERIFIED("verified"),
    REJECTED("rejected"),
    UNKNOWN("unknown");

    companion object {
        /** A missing or unrecognised status is UNKNOWN. */
        fun from(value: String?): VerificationStatus =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
