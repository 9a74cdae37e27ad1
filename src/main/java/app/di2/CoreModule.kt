/*
 * Supplies the analytics Koin module: the AppsFlyer, Facebook and Firebase SDK handles, four
 * tracker classes built on them, and an AnalyticsDispatcher given a list of those four trackers as
 * AnalyticsActions. All definitions are lazily built singles, so the Facebook set-up in
 * provideTracker runs only when FbAnalyticsTracker is first resolved, for example while the
 * tracker list is built.
 */
package app.di2

import app.analytics.AnalyticsActions
import app.analytics.AnalyticsDispatcher
import android.content.Context
import analytics.AppsFlyerAnalytics
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import analytics.events.FbAnalyticsTracker
import analytics2.FirebaseEventTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import tracking.SettingsStore
import tracking.SettingsStoreFactory
import wallet.analytics.WalletAnalyticsTracker

fun getModule(): Module = analyticsModule

private val analyticsModule = module {
    single { provideCache() }
    single { provideAppsFlyer() }
    single { provideTracker(androidContext()) }
    single { provideFirebase(androidContext()) }
    single {
        FirebaseEventTracker(get())
    }
    single {
        // Resolving the dispatcher resolves the list below, which builds all four trackers on
        // first use.
        AnalyticsDispatcher(androidContext(), get<List<AnalyticsActions>>())
    }
    single { AppsFlyerAnalytics(androidContext(), get()) }
    single { WalletAnalyticsTracker(androidContext(), get()) }
    // The order of this list is the order in which the dispatcher receives the trackers.
    single<List<AnalyticsActions>> {
        listOf(
            get<AppsFlyerAnalytics>(),
            get<FbAnalyticsTracker>(),
            get<FirebaseEventTracker>(),
            get<WalletAnalyticsTracker>(),
        )
    }
}

private fun provideCache(): SettingsStore {
    return SettingsStoreFactory.create()
}

private fun provideAppsFlyer(): AppsFlyerLib {
    return AppsFlyerLib.getInstance()
}

// The SDK is configured and initialised before the tracker is built on top of it.
private fun provideTracker(ctx: Context): FbAnalyticsTracker {
    FacebookSdk.setApplicationId("YOUR_APP_ID")
    FacebookSdk.sdkInitialize(ctx)
    FacebookSdk.setAutoLogAppEventsEnabled(true)

    // As part of a single, this builds one AppEventsLogger for the container's lifetime.
    return FbAnalyticsTracker(AppEventsLogger.newLogger(ctx))
}

private fun provideFirebase(ctx: Context): FirebaseAnalytics {
    return FirebaseAnalytics.getInstance(ctx)
}
