/*
 * Turns a title, message and third string into a dialog, or into an empty message when title and
 * message are both blank.
 */
package app.alert

import alert.UiMessage

class TitleMessageMapper : (Triple<String, String, String>) -> UiMessage {
    override fun invoke(titleMessage: Triple<String, String, String>): UiMessage {
        val (title, message) = titleMessage
        return if (title.isBlank() && message.isBlank()) {
            UiMessage.EmptyMessage
        } else {
            UiMessage.MessageDialog(titleMessage.first, titleMessage.second, titleMessage.third)
        }
    }
}
