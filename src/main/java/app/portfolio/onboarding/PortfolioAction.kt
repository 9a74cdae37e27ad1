/*
 * Enumerates four portfolio onboarding actions, from IBAN creation to KYC.
 */
package app.portfolio.onboarding

enum class PortfolioAction {
    CREATE_IBAN, REFERRAL, SECURITY, KYC
}
