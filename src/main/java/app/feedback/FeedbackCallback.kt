/*
 * Lets a child screen report a cancel, or a rating with an optional message.
 */
package app.feedback

interface FeedbackCallback {
    fun onCancel()

    fun onRate(rating: Int, message: String = "")
}
