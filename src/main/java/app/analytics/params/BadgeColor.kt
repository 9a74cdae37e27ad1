package app.analytics.params

/** The KYC badge a user has (VerificationStatus.toBadgeColor); analytics send whether KYC is done. */
enum class BadgeColor {
    KYC_START,
    KYC_SELFIE,
    IN_PROGRESS,
    GREEN,
    RED;

    fun analyticsValue(): Boolean = this == GREEN
}
