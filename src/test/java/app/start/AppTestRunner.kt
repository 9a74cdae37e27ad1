package app.start

import javax.inject.Named
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.inject.Injector

/**
 * Robolectric's runner with the start a device gives the app: the content providers the manifest
 * declares (FirebaseInitProvider, which starts the default FirebaseApp, and PicassoProvider) are
 * created before MainApplication.onCreate. RobolectricTestRunner leaves them out.
 * Tests in one sandbox share a process as far as Firebase is concerned: the FirebaseApp the first
 * test started stays the default one. Crashlytics chains to the process's default uncaught
 * exception handler, which Android always has: the build sets
 * robolectric.installDefaultUncaughtExceptionHandler.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass, shared(defaultInjector())) {

    class ProvidersEnvironment(
        @Named("runtimeSdk") runtimeSdk: Sdk,
        @Named("compileSdk") compileSdk: Sdk,
        shadowProviders: Array<ShadowProvider>,
        lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>,
    ) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
        init {
            setInstallContentProviders(true)
        }
    }

    private companion object {
        /** One injector for every test class, so that they share Robolectric's sandboxes. */
        var injector: Injector? = null

        fun shared(defaults: Injector.Builder): Injector = injector
            ?: defaults.bind(TestEnvironmentSpec::class.java, TestEnvironmentSpec(ProvidersEnvironment::class.java))
                .build().also { injector = it }
    }
}
