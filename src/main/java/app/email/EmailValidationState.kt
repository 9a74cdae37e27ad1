/*
 * Outcomes of checking an entered email; only Valid lets the user continue.
 */
package app.email

enum class EmailValidationState {
    Valid,
    NotEmail,
    Empty,
    Same
}
