/*
 * Pairs a field's label with the text response entered for it.
 */
package ui.form

data class FieldResponse(val label: String, val response: String)
