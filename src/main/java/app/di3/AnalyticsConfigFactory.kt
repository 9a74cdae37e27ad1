/*
 * Builds the tracking SDK configuration from device identifiers gathered at call time: an
 * advertising id, the AppsFlyer user id, the Android secure id and the OS level, together with the
 * server base URL. createAnalyticsClient is the only public entry. It calls the private helpers
 * and passes a callback that forwards each SDK event to AnalyticsTracker.logEvent.
 */
package app.di3

import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.ads.identifier.AdvertisingIdInfo
import app.manager.AnalyticsTracker
import com.appsflyer.AppsFlyerLib
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import app.server.ServerAddress
import tracking.SdkConfig
import tracking.create
import java.util.concurrent.Executors

object AnalyticsConfigFactory {

    // The id is filled in asynchronously, so the value returned here may still be "0"
    private fun getAdvertisingId(context: Context): String {
        // Declared as a var so the success callback can overwrite it from the executor thread
        // after this method has returned.
        var advertisingId = "0"

        // When no advertising id provider is available, no request is made and "0" is returned.
        if (androidx.ads.identifier.AdvertisingIdClient.isAdvertisingIdProviderAvailable(context)) {
            Futures.addCallback(
                    androidx.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context),
                    object : FutureCallback<AdvertisingIdInfo> {
                        override fun onSuccess(info: AdvertisingIdInfo) {
                            advertisingId = info.id
                        }

                        // Failures are ignored, so the default value stays.
                        override fun onFailure(t: Throwable) = Unit
                    },
                    Executors.newSingleThreadExecutor()
            )
        }
        return advertisingId
    }

    private fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * The context must be an Application instance because it is cast to Application; any other
     * Context type throws ClassCastException. A null AppsFlyer uid becomes an empty string through
     * orEmpty.
     */
    fun createAnalyticsClient(context: Context, analyticsTracker: AnalyticsTracker): SdkConfig {
        return SdkConfig.create(
                context as Application,
                ServerAddress.baseUrl,
                false,
                getAdvertisingId(context),
                getAdvertisingId(context),
                AppsFlyerLib.getInstance().getAppsFlyerUID(context).orEmpty(),
                getAndroidId(context),
                "Android " + Build.VERSION.SDK_INT,
                true
        ) { analyticsTracker.logEvent(it) }
    }
}
