/*
 * Holds one javax.inject Provider per dependency of ConversationActivity and offers a static
 * setter for each. Each setter writes the given value straight into the matching activity field.
 * The setters need no instance of this class, so dependencies can be assigned one at a time in any
 * order, and each call replaces the field's previous value. The activity lives in another package,
 * so every field these setters write must stay public.
 */
package app.messaging.injection;

import javax.inject.Named;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import support.VisibleScreenTracker;

import sdksettings.MessagingSettings;

import model.ColorTheme;

import featureflag.FeatureFlagManager;

import zendesk.messaging.android.internal.conversationscreen.ConversationActivity;

public final class ConversationActivityMembersInjector {
  private final Provider<app.conversation.ConversationViewModelFactory> conversationScreenViewModelFactoryProvider;

  private final Provider<CoroutineScope> sdkCoroutineScopeProvider;

  private final Provider<VisibleScreenTracker> visibleScreenTrackerProvider;

  private final Provider<MessagingSettings> messagingSettingsProvider;

  /**
   * Both palette providers have the type Provider<ColorTheme>; only the field names keep dark and
   * light apart inside this class.
   */
  private final Provider<ColorTheme> userDarkColorsProvider;

  private final Provider<ColorTheme> userLightColorsProvider;

  private final Provider<FeatureFlagManager> featureFlagManagerProvider;

  /**
   * Takes one provider per injected field. The dark and light color providers share the ColorTheme
   * type, so only argument order tells them apart.
   */
  public ConversationActivityMembersInjector(
      Provider<app.conversation.ConversationViewModelFactory> conversationScreenViewModelFactoryProvider,
      Provider<CoroutineScope> sdkCoroutineScopeProvider,
      Provider<VisibleScreenTracker> visibleScreenTrackerProvider,
      Provider<MessagingSettings> messagingSettingsProvider,
      Provider<ColorTheme> userDarkColorsProvider,
      Provider<ColorTheme> userLightColorsProvider,
      Provider<FeatureFlagManager> featureFlagManagerProvider) {
    // Each argument is stored as given, with no null check, in the field of the same name.
    this.conversationScreenViewModelFactoryProvider = conversationScreenViewModelFactoryProvider;
    this.sdkCoroutineScopeProvider = sdkCoroutineScopeProvider;
    this.visibleScreenTrackerProvider = visibleScreenTrackerProvider;
    this.messagingSettingsProvider = messagingSettingsProvider;
    this.userDarkColorsProvider = userDarkColorsProvider;
    this.userLightColorsProvider = userLightColorsProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
  }

  public static void injectConversationScreenViewModelFactory(ConversationActivity instance,
      app.conversation.ConversationViewModelFactory conversationScreenViewModelFactory) {
    // The factory is supplied by the caller; this method builds nothing itself.
    instance.conversationScreenViewModelFactory = conversationScreenViewModelFactory;
  }

  public static void injectSdkCoroutineScope(ConversationActivity instance,
      CoroutineScope sdkCoroutineScope) {
    // Only the reference is replaced; this class neither starts nor cancels the scope.
    instance.sdkCoroutineScope = sdkCoroutineScope;
  }

  public static void injectVisibleScreenTracker(ConversationActivity instance,
      VisibleScreenTracker visibleScreenTracker) {
    instance.visibleScreenTracker = visibleScreenTracker;
  }

  public static void injectMessagingSettings(ConversationActivity instance,
      MessagingSettings messagingSettings) {
    instance.messagingSettings = messagingSettings;
  }

  /**
   * Both color setters take ColorTheme. The dark palette must go here and the light one to
   * injectUserLightColors, because the type cannot catch a swap.
   */
  @Named
  public static void injectUserDarkColors(ConversationActivity instance, ColorTheme userDarkColors) {
    instance.userDarkColors = userDarkColors;
  }

  /**
   * Writes userLightColors alone, leaving the dark palette set by injectUserDarkColors untouched.
   */
  @Named
  public static void injectUserLightColors(ConversationActivity instance,
      ColorTheme userLightColors) {
    instance.userLightColors = userLightColors;
  }

  public static void injectFeatureFlagManager(ConversationActivity instance,
      FeatureFlagManager featureFlagManager) {
    // A null argument is stored as is, since the method assigns without checking.
    instance.featureFlagManager = featureFlagManager;
  }
}
