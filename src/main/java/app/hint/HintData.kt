/*
 * Optional hint value and show flag, defaulting to null and false.
 */
package app.hint

data class HintData @JvmOverloads constructor(
    val value: String? = null,
    val needToShow: Boolean = false
)
