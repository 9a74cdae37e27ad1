/*
 * Names the two reasons the agreement screen opens: a new card or KYC.
 */
package i6

enum class AgreementOpenType {
    AgreementNewCard,
    AgreementKyc,
}
