/*
 * Declares how a conversation activity gets its dependencies. A Factory builds an injector from
 * the host activity, its saved-state registry owner and optional default arguments, and inject
 * then fills the given ConversationActivity.
 */
package app.conversation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity

/**
 * Injects dependencies into `ConversationActivity`.
 */
internal interface ConversationInjector {

    fun inject(activity: ConversationActivity)

    interface Factory {
        fun create(
            activity: AppCompatActivity,
            savedStateRegistryOwner: SavedStateRegistryOwner,
            defaultArgs: Bundle?
        ): ConversationInjector
    }
}
