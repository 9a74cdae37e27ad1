/*
 * Declares how the image viewer activity gets its dependencies. A Factory builds an injector from
 * the host activity, its saved-state registry owner and optional default arguments, and inject
 * then fills the given ImageViewerActivity.
 */
package app.conversation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

/**
 * Injects dependencies into `ImageViewerActivity`.
 */
internal interface ImageViewerInjector {

    fun inject(activity: ImageViewerActivity)

    interface Factory {
        fun create(
            activity: AppCompatActivity,
            savedStateRegistryOwner: SavedStateRegistryOwner,
            defaultArgs: Bundle?
        ): ImageViewerInjector
    }
}
