package app.conversation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import support.NewMessagesDividerHandler
import support.VisibleScreenTracker
import androidx.lifecycle.SavedStateHandle
import app.messaging.injection.ConversationScreenViewModel
import app.messaging.injection.MessageLogEntryMapper
import lorlavex.impl.LorlaVex
import storage.MessagingStorage
import sdksettings.MessagingSettings
import kotlinx.coroutines.CoroutineScope
import model.ColorTheme
import featureflag.FeatureFlagManager

/**
 * Internal factory to create conversation ViewModel.
 */
internal class ConversationViewModelFactory {

    /**
     * Builds the view model for the conversation named by the activity intent's "CONVERSATION_ID"
     * extra. getStringExtra returns null when that extra is absent, so the view model then
     * receives a null conversation id. The view model's saved state starts from defaultArgs.
     */
    fun createViewModel(
        messagingSettings: MessagingSettings,
        colorTheme: ColorTheme,
        lorlaVex: LorlaVex,
        messageLogEntryMapper: MessageLogEntryMapper,
        messagingStorage: MessagingStorage,
        newMessagesDividerHandler: NewMessagesDividerHandler,
        activity: AppCompatActivity,
        visibleScreenTracker: VisibleScreenTracker,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        sdkCoroutineScope: CoroutineScope,
        featureFlagManager: FeatureFlagManager
    ): ConversationScreenViewModel = ConversationScreenViewModel(
        settings = messagingSettings,
        colorTheme = colorTheme,
        lorlaVex = lorlaVex,
        messageLogEntryMapper = messageLogEntryMapper,
        messagingStorage = messagingStorage,
        newMessagesDividerHandler = newMessagesDividerHandler,
        visibleScreenTracker = visibleScreenTracker,
        sdkCoroutineScope = sdkCoroutineScope,
        conversationId = activity.intent.getStringExtra("CONVERSATION_ID"),
        featureFlagManager = featureFlagManager,
        savedStateHandle = SavedStateHandle(
            defaultArgs?.let { args -> args.keySet().associateWith { key -> args.get(key) } }.orEmpty()
        )
    )
}
