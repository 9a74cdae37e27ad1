package conversation.render

import carousel.CarouselAction
import messagelog.MessageLogEntry.ConversationItem
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.MessageAction
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * No-op defaults, so every callback can be invoked without a null check before a caller supplies
 * its own handler.
 */
internal val defaultReplyAction: (MessageAction.Reply) -> Unit = {}
internal val defaultLogEntryAction: (ConversationItem) -> Unit = {}
internal val defaultFieldsSubmit: (List<Field>, ConversationItem) -> Unit = { _, _ -> }
internal val defaultStateChange: (CarouselAction) -> Unit = {}
internal val defaultMessageShown: () -> Unit = {}
internal val defaultShouldScrollChanged: (Boolean) -> Unit = {}
internal val defaultFieldDisplayed: (DisplayedField, String) -> Unit = { _, _ -> }
