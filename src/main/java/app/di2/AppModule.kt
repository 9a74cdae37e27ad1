/*
 * Declares the app's Koin singletons, each built once when first requested. Gson and a TokenStore
 * build the OkHttpClient, which, with Gson and an ApiImpl, builds the ApiService. Koin resolves
 * get() lazily, so the order of definitions here does not matter.
 */
package app.di2

import android.content.Context
import app.api2.ApiImpl
import app.api2.ApiService
import app.di3.AnalyticsConfigFactory
import app.di3.BiometricModule
import app.di3.GsonProvider
import app.di3.HttpClientFactory
import app.di3.NetworkModule
import app.manager.AnalyticsTracker
import app.wallet2.TokenStore
import co.infinum.goldfinger.Goldfinger
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.dsl.bind
import org.koin.dsl.module

object AppModule {

    val module = module {

        // Gson
        single { GsonProvider.createGson() }

        // OkHttpClient (HTTP client)
        single {
            // No TokenStore is defined in this module, so another loaded module must provide one,
            // or resolution fails when the client is first requested.
            val tokenStore: TokenStore = get()
            val gson: Gson = get()
            HttpClientFactory.createHttpClient(tokenStore, gson)
        }

        // Goldfinger biometric client
        single<Goldfinger> {
            val context: Context = get()
            BiometricModule.createGoldfinger(context)
        } bind Goldfinger::class

        // API Service
        single<ApiService> {
            val coroutineUtil: OkHttpClient = get()
            val gson: Gson = get()
            val apiImpl: ApiImpl = get()
            NetworkModule.createApiService(coroutineUtil, gson, apiImpl)
        } bind ApiService::class

        // The argument's type comes from createApiImpl's parameter, and the ApiService definition
        // above receives this ApiImpl.
        single { NetworkModule.createApiImpl(get()) }

        single {
            val context: Context = get()
            // Context and AnalyticsTracker likewise must come from another loaded module.
            val analyticsTracker: AnalyticsTracker = get()
            AnalyticsConfigFactory.createAnalyticsClient(context, analyticsTracker)
        }
    }
}
