/*
 * Supplies the empty lambdas that ConversationRendering.Builder uses as starting callbacks; each
 * takes its arguments and does nothing.
 */
package conversation.render

import carousel.CarouselAction
import model.ConversationListItem.ConversationItem
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.MessageAction
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Being an object, each default is one shared lambda instance that every builder reuses.
 */
internal object DefaultCallbacks {
    val defaultReplyAction: (MessageAction.Reply) -> Unit = {}
    val defaultLogEntryAction: (ConversationItem) -> Unit = {}
    val defaultFieldsSubmit: (List<Field>, ConversationItem) -> Unit = { _, _ -> }
    val defaultStateChange: (CarouselAction) -> Unit = {}
    val defaultMessageShown: () -> Unit = {}
    val defaultShouldScrollChanged: (Boolean) -> Unit = {}
    val defaultFieldDisplayed: (DisplayedField, String) -> Unit = { _, _ -> }
}
