/*
 * Navigates the start-of-auth flow through a Cicerone router, and may reset the stack on first
 * attach.
 */
package app.startauth.ui

import com.github.terrakok.cicerone.Router

import app.auth.AppRouter
import app.base.BasePresenter
import app.ui.isUpdateRequired
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class StartAuthPresenter(
    private val router: Router,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : BasePresenter<Nothing>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // If an update is required, the news feed becomes the only screen.
        if (firebaseRemoteConfig.isUpdateRequired()) {
            router.newRootScreen(AppRouter.openNewsFeed())
        }
    }

    fun goBack() {
        router.exit()
    }

    fun openLogin() {
        // Failures are only printed, never rethrown.
        try {
            router.replaceScreen(AppRouter.openLimitsInfo())
        } catch (e: Exception) {
            print(e.message)
        }
    }
}
