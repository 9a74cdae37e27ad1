/*
 * Holds a title and a response, both defaulting to empty strings.
 */
package ui.form

data class FieldResponseState(
    val title: String = "",
    val response: String = ""
)
