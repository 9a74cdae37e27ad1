package app.application

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.api2.AppStateHolder
import app.di2.getModules
import app.manager.CurrencyResources
import app.session.CurrentActivityTracker
import app.session.SessionLockObserver
import app.wallet2.WalletSettings
import com.weldano.app.R
import io.branch.referral.Branch
import logging.Logger2
import logging.TimberLogWriter
import messenger.MessengerClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import timber.log.Timber

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        Logger2.addSink(TimberLogWriter())
        // AppActivity opens its deep-link session on this instance.
        Branch.getAutoInstance(this)
        // The support chat's client, which MessengerManager logs in and AppActivity opens.
        MessengerClient.getInstance().initialize(this)

        // A test host creates the application again in the same process: the earlier container
        // goes first.
        stopKoin()
        val koin = startKoin {
            androidContext(this@MainApplication)
            modules(getModules())
        }.koin

        registerActivityLifecycleCallbacks(koin.get<SessionLockObserver>())
        registerActivityLifecycleCallbacks(koin.get<CurrentActivityTracker>())
        registerActivityLifecycleCallbacks(koin.get<AppStateHolder>())
        CurrencyResources.initialize(koin.get<WalletSettings>())
        // The channel WeldanoMessageService posts the app's push messages on (channels exist from Android 8).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel("com.weldano.app.messages", getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }
}
