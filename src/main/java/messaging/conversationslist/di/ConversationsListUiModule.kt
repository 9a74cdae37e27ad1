/*
 * Supplies the conversations list screen with values taken from the hosting activity and from
 * shared dependencies. These are the device's 24-hour clock setting, the IO and main dispatchers
 * under separate names, the default locale, and a ConversationsListViewModelFactory assembled from
 * settings, theme, repository, screen tracker and feature flags. Named qualifiers keep the two
 * dispatchers, which share a type, apart.
 */
package messaging.conversationslist.di

import android.text.format.DateFormat
import androidx.appcompat.app.AppCompatActivity
import core.CoroutineDispatchers
import support.VisibleScreenTracker
import lorlavex.impl.LorlaVex
import dagger.Module
import dagger.Provides
import sdksettings.MessagingSettings
import kotlinx.coroutines.CoroutineDispatcher
import messaging.conversationslist.ConversationsListViewModelFactory
import repository.ConversationsRepository
import model.ColorTheme
import featureflag.FeatureFlagManager
import java.util.Locale
import javax.inject.Named

/**
 * Module used to inject information into the ConversationsListInjector.
 */
@Module
internal class ConversationsListUiModule {

    /**
     * Read from the activity's system settings at injection time, so a screen that is already
     * injected does not see a later change.
     */
    @Provides
    @Named("is24HourFormat")
    fun provideIs24HourFormat(
        activity: AppCompatActivity,
    ): Boolean = DateFormat.is24HourFormat(activity)

    @Provides
    @Named("ioDispatcher")
    fun provideIoDispatcher(dispatchers: CoroutineDispatchers): CoroutineDispatcher =
        dispatchers.io

    @Provides
    @Named("mainDispatcher")
    fun provideMainDispatcher(dispatchers: CoroutineDispatchers): CoroutineDispatcher =
        dispatchers.main

    /**
     * Not scoped, so each injection builds a new factory.
     */
    @Provides
    fun provideConversationsListController(
        messagingSettings: MessagingSettings,
        colorTheme: ColorTheme,
        lorlaVex: LorlaVex,
        activity: AppCompatActivity,
        dispatchers: CoroutineDispatchers,
        repository: ConversationsRepository,
        visibleScreenTracker: VisibleScreenTracker,
        featureFlagManager: FeatureFlagManager
    ) = ConversationsListViewModelFactory(
        messagingSettings = messagingSettings,
        colorTheme = colorTheme,
        lorlaVex = lorlaVex,
        activity = activity,
        dispatchers = dispatchers,
        repository = repository,
        visibleScreenTracker = visibleScreenTracker,
        featureFlagManager = featureFlagManager
    )

    @Provides
    @Named(value = "locale")
    fun provideLocale(): Locale {
        // Read on each request, so it reflects the default locale at injection time.
        val locale = Locale.getDefault()
        return locale
    }
}
