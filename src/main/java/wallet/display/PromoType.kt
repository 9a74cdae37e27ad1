/*
 * Kinds of promo card that PromoCardDisplay can carry.
 */
package wallet.display

enum class PromoType {
    REFERRAL,
    KYC,
    SECURITY,
    IBAN
}
