/*
 * Status message that is hidden, visible, or carries its own text.
 */
package transaction.model

sealed class StatusMessage {
    object Hidden : StatusMessage()
    object Visible : StatusMessage()
    class Text(val value: String) : StatusMessage()
}
