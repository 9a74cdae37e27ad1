// Stand-in for the Zendesk messaging SDK's conversations list screen (zendesk.messaging.android.internal.conversationslistscreen,
// not served by any registry here); written from the app's callers, which only name and inject it.
package zendesk.messaging.android.internal.conversationslistscreen

import androidx.appcompat.app.AppCompatActivity

/** The support chat's list of conversations. */
open class ConversationsListActivity : AppCompatActivity()
