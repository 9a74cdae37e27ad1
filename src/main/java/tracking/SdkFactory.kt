/*
 * Builds an SdkConfig from an Application by creating an HttpClientFactory, whose engine uses the
 * application and the timeouts the factory passes in, and a KeyValueStorage over private
 * SharedPreferences.
 */
package tracking

import android.app.Application
import android.content.Context
import weldano.client.HttpClientFactory
import weldano.client.createEngine
import app.prefs2.SharedPrefsStore
import storage.KeyValueStorage

public fun SdkConfig.Companion.create(
    application: Application,
    baseBackendUrl: String?,
    isDebug: Boolean,
    advertisingId: String,
    oaid: String,
    appsflyerId: String,
    imei: String,
    os: String,
    isProd: Boolean,
    pathCallBack: ((String) -> Unit)?
): SdkConfig {

    val httpClientFactory = HttpClientFactory(baseBackendUrl) { connectTimeout, readTimeout ->
        createEngine(application, connectTimeout, readTimeout, isDebug)
    }

    val keyValueStorage = KeyValueStorage(
        SharedPrefsStore(application.getSharedPreferences("weldano", Context.MODE_PRIVATE))
    )

    // imei goes before appsflyerId here, because the constructor is called positionally and takes
    // imei before appsflyer_id.
    return SdkConfig(
        isDebug,
        isProd,
        httpClientFactory,
        keyValueStorage,
        advertisingId,
        oaid,
        imei,
        appsflyerId,
        os,
        pathCallBack
    )

}
