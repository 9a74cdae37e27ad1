/*
 * Builds one API service from the injected HTTP client factory, key-value storage and device
 * identifiers, then creates seven API objects around it and returns each from a getter. The
 * service is a CacheInvalidatingApi wrapping an ApiImpl; the same storage instance goes to the
 * client as apiToken, to the wrapper and to SessionManager. Each API object reads component while
 * the constructor runs, so the lazy service is built at construction.
 */
package tracking

import app.server.ApiImpl
import app.server.ApiService
import api.CacheInvalidatingApi
import kotlinx.serialization.json.Json
import weldano.client.HttpClientFactory
import app.api.CardPaymentApi
import app.api.ProfileApi
import app.api.PushApi
import app.api.ServiceHub
import app.api.SessionManager
import app.api.UserManager
import app.api.WalletManager
import storage.KeyValueStorage

public open class SdkConfig(
    private val isDebug: Boolean,
    private val isProd: Boolean,
    private val httpClientFactory: HttpClientFactory,
    private val keyValueStorage: KeyValueStorage,
    private val advertising_id: String,
    private val oaid: String,
    private val imei: String,
    private val appsflyer_id: String,
    private val os: String,
    private val pathCallBack: ((String) -> Unit)? = null
) {
    // JSON configuration shared by the client and the API layer
    private val httpClient: Json = Json {
        // Unknown keys in decoded input are skipped instead of failing, and lenient parsing
        // accepts loosely formed JSON such as unquoted strings.
        ignoreUnknownKeys = true
        isLenient = true
        // Properties equal to their default values are left out of encoded output.
        encodeDefaults = false
    }

    // Created on first use and wrapped with the storage-backed layer
    internal val component: ApiService by lazy {
        CacheInvalidatingApi(
            ApiImpl(
                httpClientFactory.createClient(
                    json = httpClient,
                    apiToken = keyValueStorage,
                    isDebug = isDebug,
                    advertisingId = advertising_id,
                    oaid = oaid,
                    imei = imei,
                    appsFlyerId = appsflyer_id,
                    osName = os,
                    isProduction = isProd,
                    onFromLine = pathCallBack
                ),
                json = httpClient
            ),
            keyValueStorage
        )
    }


    /**
     * component must stay declared above these fields, because initializers run in declaration
     * order and reading a later-declared delegate here would fail.
     */
    private val analyticsApi: ProfileApi = ProfileApi(component)

    private val storage: SessionManager = SessionManager(component, keyValueStorage)

    private val eventsApi: UserManager = UserManager(component)

    private val sessionApi: WalletManager = WalletManager(component)

    private val configApi: CardPaymentApi = CardPaymentApi(component)

    private val userApi: ServiceHub = ServiceHub(component)

    private val authApi: PushApi = PushApi(component)

    /**
     * Each getter returns the instance made at construction, so repeated calls yield the same
     * object.
     */
    public fun getAnalyticsApi(): ProfileApi {
        return analyticsApi
    }

    public fun getStorage(): SessionManager {
        return storage
    }

    public fun getEventsApi(): UserManager {
        return eventsApi
    }

    public fun getAuthApi(): PushApi {
        return authApi
    }

    public fun getSessionApi(): WalletManager {
        return sessionApi
    }

    public fun getConfigApi(): CardPaymentApi {
        return configApi
    }

    public fun getUserApi(): ServiceHub {
        return userApi
    }

    /**
     * This empty companion gives SdkFactory a receiver for its create extension.
     */
    public companion object

}
