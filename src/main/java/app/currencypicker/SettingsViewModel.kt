/*
 * Drives a settings screen by combining the account, verification, biometric and push-permission
 * streams into a list of items through SettingsTransformer, and by routing taps on those items to
 * navigation or to account and auth calls. The account and verification streams come from Rx
 * sources and are shared eagerly with a replay of one, so a late collector still gets the latest
 * value. Biometric and push state are fed in only by checkFingerprint and setPushEnabled. Errors
 * are unwrapped and posted as alert messages.
 */
package app.currencypicker

import com.github.terrakok.cicerone.Router

import alert.UiMessage
import alert.UiMessageBus
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.api2.DispatcherProvider
import com.xwray.groupie.Group as ListItem
import app.manager.AuthInteractor
import app.settings.AccountDisplay
import app.settings.BiometricStatus
import app.settings.ProfileSettingType.*
import app.settings.SettingsItem
import app.settings.SettingsSwitchOption
import app.settings.items.UserChangeType.*
import app.ui.ErrorHandler
import app.wallet3.AccountService
import base.BaseViewModel
import com.weldano.ui.base.TagVMExeption
import com.weldano.ui.change.Email
import com.weldano.ui.change.Name
import com.weldano.ui.change.Phone
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import settings.SettingsTransformer

class SettingsViewModel(
    private val router: Router,
    private val profileInteractor: AccountService,
    private val authInteractor: AuthInteractor,
    private val analytics: AnalyticsDispatcher,
    private val dispatchers: DispatcherProvider,
    private val notifier: UiMessageBus,
    private val errorHandler: ErrorHandler
) : BaseViewModel() {

    /**
     * Coroutines started here are cancelled with the ViewModel and run on the default dispatcher
     * instead of the main thread.
     */
    private val scope = viewModelScope + exceptionHandler + dispatchers.defaultDispatcher

    private val _loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _loading.asStateFlow()

    private val verificationFlow = profileInteractor.observeKyc()
        .asFlow()
        .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    private val userFlow = profileInteractor.userUpdates()
        .asFlow()
        .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    /**
     * Has a replay of one but no initial value, so nothing is emitted until checkFingerprint
     * finishes, and each new collector gets the last status.
     */
    private val fingetPrintStatus: MutableSharedFlow<BiometricStatus> = MutableSharedFlow(replay = 1)

    /**
     * Stays empty until setPushEnabled is first called, and then replays the last value given.
     */
    private val pushEnabledFlow = MutableSharedFlow<Boolean>(replay = 1)

    sealed class Effect {
        object OpenSystemSettings : Effect()
    }

    /**
     * Has no replay or buffer, so an effect emitted while nothing collects is lost, and emit
     * suspends until every active collector has taken it.
     */
    private val _effectChannel = MutableSharedFlow<Effect>()

    val effects: SharedFlow<Effect> = _effectChannel.asSharedFlow()

    /**
     * Must stay below the flows it reads, because Kotlin runs property initializers in order and
     * an earlier placement would pass nulls. Eager stateIn starts collecting at construction and
     * exposes an empty list until the first emission.
     */
    val settingsItems: StateFlow<List<ListItem>> =
        SettingsTransformer(
            scope = scope,
            tagLoadingStates = loadingTags,
            user = userFlow,
            kycState = verificationFlow,
            fingerprintEnabled = fingetPrintStatus,
            pushEnabled = pushEnabledFlow,
            userAction = this::onUserAction,
            itemAction = this::onItemClick
        ).invoke().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // A TagVMExeption is replaced by its cause, and if that cause is null no alert is posted.
        errorHandlers += handler@{ error ->
            var t: Throwable? = error
            if (t is TagVMExeption)
                t = t.cause
            if (t == null) return@handler
            errorHandler.proceed(t) { title, message, code ->
                val text = UiMessage.AlertMessage(
                    message = message,
                    code = code,
                    title = title
                )
                notifier.post(text)
            }
        }
    }

    private fun onItemClick(item: SettingsItem) {
        when (item.type) {
            CHANGE_PASSWORD -> {
                router.navigateTo(AppRouter.openStart())
            }
            FACE_ID -> {
                val tag = "com.weldano:settings_face_id"
                scope.request(tag) {
                    // The cast throws inside the request block if an item of this type is not a
                    // switch option.
                    val switch = item as SettingsSwitchOption
                    // a click requests the opposite of the current switch state
                    authInteractor.setFingerprintEnabled(!switch.isChecked).await()
                    // Checks the biometric state again so the status flow carries the value that
                    // was just stored.
                    checkFingerprint()
                }
            }
            HIGH_SECURITY_MODE -> {
                val tag = "com.weldano:settings_high_security"
                scope.request(tag) {
                    val switch = item as SettingsSwitchOption
                    authInteractor.updatePreference(!switch.isChecked).await()
                    // Awaited after the update, so the profile is fetched only after the
                    // preference call has finished.
                    profileInteractor.getProfile().await()
                }
            }
            // Launched because emit suspends until collectors have received the effect.
            PUSH_NOTIFICATIONS -> scope.launch {
                _effectChannel.emit(Effect.OpenSystemSettings)
            }
            RECEIVE_PROMO -> {
                val tag = "com.weldano:settings_promo"
                scope.request(tag) {
                    val switch = item as SettingsSwitchOption
                    profileInteractor.setMarketingEnabled(!switch.isChecked).await()
                    profileInteractor.getProfile().await()
                }
            }
            ACCOUNT_CURRENCY -> {
                router.navigateTo(AppRouter.openSupportHistory())
            }
            else -> {}
        }
    }

    private fun onUserAction(account: AccountDisplay, type: app.settings.items.UserChangeType) {
        when (type) {
            CHANGE_PHONE -> {
                analytics.onRestore()
                router.navigateTo(AppRouter.openChange(Phone(account.user)))
            }
            CHANGE_EMAIL -> {
                // A null or empty email selects one analytics event and any other value selects
                // the other, and both paths open the same change screen.
                if (account.email.isNullOrEmpty()) {
                    analytics.onCouponApplied()
                } else {
                    analytics.onSearch()
                }
                router.navigateTo(AppRouter.openChange(Email(account.user)))
            }
            CHANGE_NAME -> router.navigateTo(AppRouter.openChange(Name(account.user)))
            else -> {}
        }
    }

    fun refresh() {
        scope.launch {
            _loading.update { true }
            // If this call throws or the job is cancelled, invokeOnCompletion still resets the
            // flag, so it goes from true back to false in every case.
            profileInteractor.getProfile().await()
        }.invokeOnCompletion { _loading.update { false } }
    }

    fun setPushEnabled(enabled: Boolean) {
        scope.launch {
            pushEnabledFlow.emit(enabled)
        }
    }

    fun checkFingerprint() {
        scope.launch {
            try {
                // A failure in either awaited call reaches the catch and emits a status that is
                // unavailable and disabled, while success emits isAvailable true together with the
                // value read, for example true and true.
                authInteractor.fetchAuthState().await()
                val status = authInteractor.isAuthorizedAsync().await()
                fingetPrintStatus.emit(BiometricStatus(isAvailable = true, isEnabled = status))
            } catch (error: Throwable) {
                fingetPrintStatus.emit(BiometricStatus(isAvailable = false, isEnabled = false))
            }
        }
    }

    fun goBack() {
        router.exit()
    }

    companion object {

    }

}
