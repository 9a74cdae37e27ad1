/*
 * Supplies the conversations list view model through the AndroidX saved-state factory, so each
 * model gets a SavedStateHandle bound to the given activity and default arguments. Settings,
 * theme, repository, tracker and feature flags are held by the factory and passed unchanged to
 * every model it creates, with the io and main dispatchers passed separately.
 */
package messaging.conversationslist

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import core.CoroutineDispatchers
import support.VisibleScreenTracker
import sdksettings.MessagingSettings
import lorlavex.impl.LorlaVex
import repository.ConversationsRepository
import model.ColorTheme
import featureflag.FeatureFlagManager

internal class ConversationsListViewModelFactory(
    private val messagingSettings: MessagingSettings,
    private val colorTheme: ColorTheme,
    private val lorlaVex: LorlaVex,
    activity: AppCompatActivity,
    defaultArgs: Bundle? = null,
    private val dispatchers: CoroutineDispatchers,
    private val repository: ConversationsRepository,
    private val visibleScreenTracker: VisibleScreenTracker,
    private val featureFlagManager: FeatureFlagManager
) : AbstractSavedStateViewModelFactory(activity, defaultArgs) {

    /**
     * Ignores key and modelClass and always constructs a ConversationsListViewModel, cast to T
     * without a check.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        savedStateHandle: SavedStateHandle
    ): T =
        ConversationsListViewModel(
            messagingSettings,
            colorTheme,
            lorlaVex,
            savedStateHandle,
            dispatchers.io,
            dispatchers.main,
            repository,
            visibleScreenTracker,
            featureFlagManager
        ) as T
}
