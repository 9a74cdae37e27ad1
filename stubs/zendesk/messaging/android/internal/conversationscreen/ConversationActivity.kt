// Stand-in for the Zendesk messaging SDK's conversation screens (zendesk.messaging.android.internal.conversationscreen, not
// served by any registry here); written from the app's callers, which only name and inject them.
package zendesk.messaging.android.internal.conversationscreen

import androidx.appcompat.app.AppCompatActivity
import app.conversation.ConversationViewModelFactory
import featureflag.FeatureFlagManager
import kotlinx.coroutines.CoroutineScope
import model.ColorTheme
import sdksettings.MessagingSettings
import support.VisibleScreenTracker

/** The support chat's conversation screen; its fields are set by ConversationActivityMembersInjector. */
open class ConversationActivity : AppCompatActivity() {
    @JvmField internal var conversationScreenViewModelFactory: ConversationViewModelFactory? = null
    @JvmField var sdkCoroutineScope: CoroutineScope? = null
    @JvmField var visibleScreenTracker: VisibleScreenTracker? = null
    @JvmField var messagingSettings: MessagingSettings? = null
    @JvmField var userDarkColors: ColorTheme? = null
    @JvmField var userLightColors: ColorTheme? = null
    @JvmField var featureFlagManager: FeatureFlagManager? = null
}

/** The support chat's full-screen image viewer; its fields are set by ImageViewerActivityMembersInjector. */
open class ImageViewerActivity : AppCompatActivity() {
    @JvmField internal var conversationScreenViewModelFactory: ConversationViewModelFactory? = null
    @JvmField var visibleScreenTracker: VisibleScreenTracker? = null
    @JvmField var messagingSettings: MessagingSettings? = null
    @JvmField var userDarkColors: ColorTheme? = null
    @JvmField var userLightColors: ColorTheme? = null
    @JvmField var featureFlagManager: FeatureFlagManager? = null
}
