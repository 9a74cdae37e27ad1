package app.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.auth.AuthRepository
import com.weldano.app.R
import com.weldano.ui.app.AppActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.Backend
import java.io.File

/**
 * The program's start under Robolectric, its host here: starts the backend stand-in, launches
 * AppActivity as the manifest's launcher does, lets it settle, saves a PNG of the screen to
 * target/screenshots/ and prints which screen is on top. `-Dweldano.passcode=1234` first stores
 * what a user who set up that passcode has (see [start]).
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        System.setProperty("robolectric.offline", "true")
        System.setProperty("robolectric.dependency.dir", File("target/robolectric-jars").absolutePath)
        System.setProperty("robolectric.installDefaultUncaughtExceptionHandler", "true")
        val result = JUnitCore.runClasses(Launch::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }

    /**
     * Robolectric's device has no ANDROID_ID, which the analytics config reads as a phone gives it,
     * and its network lacks the internet capability the offline banner checks.
     */
    fun prepareDevice() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    /**
     * Stores [passcode] through the app's AuthRepository when given, then launches AppActivity. The app's Koin
     * modules are static, so the routers outlive a test in this JVM: navigation an earlier test left pending, and
     * the navigators its screens set, are dropped first, as a new process starts with none.
     */
    fun launch(passcode: String?): AppActivity {
        prepareDevice()
        GlobalContext.get().getAll<NavigatorHolder>().forEach { it.run {
            setNavigator(object : Navigator {
                override fun applyCommands(commands: Array<out Command>) = Unit
            })
            removeNavigator()
        } }
        val looper = shadowOf(Looper.getMainLooper())
        passcode?.let {
            val saved = GlobalContext.get().get<AuthRepository>().changePassCode(it).test()
            while (saved.completions() == 0L && saved.errorCount() == 0) looper.idle()
        }
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        looper.idle()
        return activity
    }

    /**
     * The start's launch. With [passcode], a user signed up first through the app's AuthInteractor against [backend]
     * ([ReturningUser]): the stand-in knows the token the app keeps, and the passcode is that user's, so the lock
     * screen's requests are answered and the passcode screen stays.
     */
    fun start(backend: Backend, passcode: String?): AppActivity {
        passcode?.let { ReturningUser.create(backend, "ann@example.com", passcode = it) }
        return launch(passcode = null)
    }

    fun topFragment(activity: AppActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.container)

    @RunWith(AppTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Launch {
        /** The stand-in, started in the launch's own class loader, where the app's classes and the user's making run. */
        @get:Rule
        val standIn = BackendRule()

        @Test
        fun start() {
            val activity = start(standIn.backend, System.getProperty("weldano.passcode"))
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screenshots/start.png").apply { parentFile?.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen on top: ${topFragment(activity)?.javaClass?.simpleName ?: "none"} (screenshot: $file)")
        }
    }
}
