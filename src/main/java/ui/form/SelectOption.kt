package ui.form

/**
 * One option of a select field: the value sent with the form and the label shown for it.
 */
data class SelectOption(val value: String, val label: String)
