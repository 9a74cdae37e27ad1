/*
 * Keeps six providers from its constructor and offers a static setter for each dependency of
 * ImageViewerActivity. Each setter assigns the given value straight to the matching activity
 * field. The setters work without an instance of this class and can run in any order, each
 * replacing the previous value. The activity sits in another package, so the fields written here
 * must be public.
 */
package app.messaging.injection;

import javax.inject.Named;
import javax.inject.Provider;

import support.VisibleScreenTracker;

import sdksettings.MessagingSettings;

import model.ColorTheme;

import featureflag.FeatureFlagManager;

import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity;

public final class ImageViewerActivityMembersInjector {
  private final Provider<app.conversation.ConversationViewModelFactory> conversationScreenViewModelFactoryProvider;

  private final Provider<VisibleScreenTracker> visibleScreenTrackerProvider;

  private final Provider<MessagingSettings> messagingSettingsProvider;

  /**
   * Shares the ColorTheme type with userLightColorsProvider, so constructor argument order alone
   * decides which palette each holds.
   */
  private final Provider<ColorTheme> userDarkColorsProvider;

  private final Provider<ColorTheme> userLightColorsProvider;

  private final Provider<FeatureFlagManager> featureFlagManagerProvider;

  public ImageViewerActivityMembersInjector(
      Provider<app.conversation.ConversationViewModelFactory> conversationScreenViewModelFactoryProvider,
      Provider<VisibleScreenTracker> visibleScreenTrackerProvider,
      Provider<MessagingSettings> messagingSettingsProvider,
      Provider<ColorTheme> userDarkColorsProvider,
      Provider<ColorTheme> userLightColorsProvider,
      Provider<FeatureFlagManager> featureFlagManagerProvider) {
    // Arguments are stored unchecked in the same-named fields, so a null provider is kept.
    this.conversationScreenViewModelFactoryProvider = conversationScreenViewModelFactoryProvider;
    this.visibleScreenTrackerProvider = visibleScreenTrackerProvider;
    this.messagingSettingsProvider = messagingSettingsProvider;
    this.userDarkColorsProvider = userDarkColorsProvider;
    this.userLightColorsProvider = userLightColorsProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
  }

  public static void injectConversationScreenViewModelFactory(ImageViewerActivity instance,
      app.conversation.ConversationViewModelFactory conversationScreenViewModelFactory) {
    // Only a reference assignment; the caller supplies a ready factory.
    instance.conversationScreenViewModelFactory = conversationScreenViewModelFactory;
  }

  public static void injectVisibleScreenTracker(ImageViewerActivity instance,
      VisibleScreenTracker visibleScreenTracker) {
    instance.visibleScreenTracker = visibleScreenTracker;
  }

  public static void injectMessagingSettings(ImageViewerActivity instance,
      MessagingSettings messagingSettings) {
    instance.messagingSettings = messagingSettings;
  }

  /**
   * Dark and light palettes share ColorTheme. Callers must pass the dark one here and the light
   * one to injectUserLightColors.
   */
  @Named
  public static void injectUserDarkColors(ImageViewerActivity instance, ColorTheme userDarkColors) {
    instance.userDarkColors = userDarkColors;
  }

  /**
   * Writes userLightColors only; calling it together with injectUserDarkColors sets both palettes.
   */
  @Named
  public static void injectUserLightColors(ImageViewerActivity instance,
      ColorTheme userLightColors) {
    instance.userLightColors = userLightColors;
  }

  public static void injectFeatureFlagManager(ImageViewerActivity instance,
      FeatureFlagManager featureFlagManager) {
    // Stored without a null check, replacing any manager set earlier.
    instance.featureFlagManager = featureFlagManager;
  }
}
