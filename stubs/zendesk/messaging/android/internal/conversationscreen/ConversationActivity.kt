// Stand-in for the Zendesk messaging SDK's conversation screens (zendesk.messaging.android.internal.conversationscreen, not
// served by any registry here); written from the app's callers, which only name and inject them.
package zendesk.messaging.android.internal.conversationscreen

import androidx.appcompat.app.AppCompatActivity

/** The support chat's conversation screen. */
open class ConversationActivity : AppCompatActivity()

/** The support chat's full-screen image viewer. */
open class ImageViewerActivity : AppCompatActivity()
