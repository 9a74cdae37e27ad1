/*
 * Optional hint text with a display flag; defaults to no text, hidden.
 */
package transaction.model

data class HintData(
    val value: String? = null,
    val needToShow: Boolean = false
)
