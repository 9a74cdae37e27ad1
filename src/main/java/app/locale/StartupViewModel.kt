/*
 * Startup presenter that tells the view it is ready when first attached, loads currency display
 * config in the background, and picks the first screen. The navigation order is passcode first,
 * then the remote-config update check, and otherwise settings. The other methods are separate
 * hooks the screen calls. Branch link data stores a referral code only on a first-session click.
 * Language, the Intercom id, Riskified tracking and connectivity are each passed straight to one
 * collaborator.
 */
package app.locale

import com.github.terrakok.cicerone.Router

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.ui.isUpdateRequired
import io.branch.referral.BranchError
import logging.Logger2
import app.manager.AnalyticsTracker
import app.manager.AuthInteractor
import app.manager.MessengerManager
import app.base.BasePresenter
import network.ConnectionManager
import org.json.JSONObject
import app.auth.AppRouter
import app.wallet2.PaymentFormState
import app.wallet2.ProfileEditor
import app.prefs.ApiModelMapper
import app.payment2.ProfileRepository

class StartupViewModel(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val connectionManager: ConnectionManager,
    private val messengerManager: MessengerManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val userHolder: PaymentFormState,
    private val intercomHolder: ProfileEditor,
    private val riskifiedManager: AnalyticsTracker,
    private val languageHolder: ApiModelMapper,
    private val profileRepository: ProfileRepository
) : BasePresenter<StartupView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // onReady is sent before the currency request starts. The loaded result is discarded and
        // errors are only logged, so a failed load never holds up startup.
        viewState.onReady()
        // How amounts of each currency are shown comes with the supported currencies.
        profileRepository.loadCurrencyConfig()
            .subscribe({ }, { Logger2.warn(it) })
            .addLifecycleDisposable()
    }

    fun navigateNext() {
        // Order matters: an enabled passcode wins even when an update is required, so the update
        // check only decides for users without a passcode.
        when {
            authInteractor.isPasscodeEnabled() -> router.navigateTo(
                AppRouter.openServiceInfo())
            firebaseRemoteConfig.isUpdateRequired() -> router.navigateTo(AppRouter.openNewsFeed())
            else -> router.navigateTo(AppRouter.openSettings())
        }
    }

    fun checkRiskifiedUser() {
        riskifiedManager.startTracking(userHolder.getCardLast4())
    }

    fun handleBranchLink(referringParams: JSONObject?, error: BranchError?) {
        if (error == null) {
            // Logging runs before the null check, so a null payload logs the text "null" and then
            // returns.
            Logger2.debug(referringParams.toString())
            referringParams ?: return
            try {
                // getBoolean throws when a flag is missing or not a boolean, and the catch below
                // swallows it, so such a link stores nothing.
                val clickedBranchLink = referringParams.getBoolean("+clicked_branch_link")
                val firstSession = referringParams.getBoolean("+is_first_session")
                if (clickedBranchLink && firstSession) {
                    val referralCode = referringParams.getString("referral_code")
                    // A missing referral_code key throws and is caught. A present but blank code,
                    // such as spaces, is skipped without saving.
                    if (!referralCode.isBlank()) {
                        authInteractor.saveDeviceToken(referralCode)
                    }
                }
            } catch (e: Exception) {
                // malformed link data is ignored
            }
        } else {
            // A Branch error is only logged, and no state changes.
            Logger2.debug(error.message)
        }
    }

    /** Keeps the device's language as the app's current one. */
    fun updateLanguage(language: String) {
        languageHolder.setReference(language)
    }

    fun syncConnectionState() {
        // Pushes the connectivity seen at this moment, once. Later changes reach the view only if
        // this is called again.
        viewState.setConnected(connectionManager.isConnected())
    }

    fun onIntercomUserId(userId: String) {
        intercomHolder.setEmail(userId)
    }

    /** Moxy looks the view state up by name: StartupViewModel$$ViewStateProvider. */
    class `$ViewStateProvider` : LocaleComponent()
}
