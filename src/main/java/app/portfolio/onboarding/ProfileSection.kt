/*
 * Enumerates three profile sections: security, identification and referral.
 */
package app.portfolio.onboarding

enum class ProfileSection {
    SECURITY, IDENTIFICATION, REFERRAL
}
