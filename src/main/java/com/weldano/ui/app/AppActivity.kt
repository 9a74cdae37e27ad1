/*
 * Acts as the root activity that hosts the single fragment container. It applies window insets,
 * starts the ad, settings and deep-link SDKs, and leaves startup routing, language and
 * connectivity decisions to the StartupViewModel through StartupView callbacks. The Cicerone
 * navigator is attached to the root holder only between onResume and onPause, and the UI message
 * subscription lives in the same window, so alerts and toasts show only while the activity is in
 * front. Both broadcast receivers are registered in onCreate and unregistered in onDestroy, and a
 * destroy that is not a configuration change stops Koin and ends the process.
 */
package com.weldano.ui.app

import app.locale.LocalePresenterProvider

import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.FragmentScreen

import android.app.NotificationManager
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.ConfigurationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.auth.SessionListener
import base.BaseViewBindingActivity
import base.BaseViewBindingFragment
import app.change.ChangeContainerFragment
import com.chartboost.sdk.Chartboost
import com.weldano.app.R
import com.weldano.core.databinding.ActivityAppBinding
import connectivity.NetworkConnectionReceiver
import app.sns.util.InsetsHelper
import io.branch.referral.Branch
import logging.Logger2
import app.mainflow.MainFlowFragment
import alert.UiMessage
import alert.UiMessageBus
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import app.push.BlockStateReceiver
import app.base.DialogAwareNavigator
import io.reactivex.disposables.Disposable
import messenger.MessengerClient
import tracking.SettingsStore
import app.locale.StartupView
import app.locale.StartupViewModel
import app.ui.createAlertDialog
import app.ui.hideKeyboardAndClearFocus
import app.res.StringIds
import kotlin.system.exitProcess

class AppActivity : BaseViewBindingActivity<ActivityAppBinding>(ActivityAppBinding::inflate), StartupView, SessionListener {

    lateinit var presenter: StartupViewModel

    private val settingsStore: SettingsStore by inject()
    /**
     * Bus of UI messages. It is subscribed in subscribeToResults on each resume, and that
     * subscription is disposed on each pause.
     */
    private val accountStore: UiMessageBus by inject()

    /**
     * Root Cicerone holder. The local navigatorHolder is set on it in onResume and removed in
     * onPause, so navigation commands are applied to fragments only while resumed.
     */
    private val navigator: NavigatorHolder by inject(named("root_navigator"))
    /**
     * Holds the current message bus subscription. A new one is created on every resume.
     */
    private var disposable: Disposable? = null

    /**
     * Built lazily on its first registration in onCreate. Each connectivity broadcast asks the
     * presenter to resync the connection state.
     */
    private val networkReceiver: NetworkConnectionReceiver by lazy {
        NetworkConnectionReceiver().apply {
            setListener(object : NetworkConnectionReceiver.Listener {
                override fun onConnectivityChanged() {
                    requirePresenter().syncConnectionState()
                }
            })
        }
    }

    private val serviceReceiver: BlockStateReceiver by lazy {
        BlockStateReceiver()
    }

    /**
     * This is the Navigator itself and not a holder. It picks animations for each transaction
     * before the base class builds the fragment change.
     */
    private val navigatorHolder: Navigator = object : DialogAwareNavigator(this, R.id.container) {

        override fun setupFragmentTransaction(screen: FragmentScreen, transaction: FragmentTransaction, popFragment: Fragment?, pushFragment: Fragment) {
            // Leaving MainFlowFragment or opening ChangeContainerFragment slides. Any other pair
            // fades, including a first push where popFragment is null.
            if (shouldUseSlideTransition(popFragment, pushFragment)) {
                transaction.setCustomAnimations(R.anim.slide_left, R.anim.translate_close,
                        R.anim.translate_open, R.anim.slide_right)
            } else {
                transaction.setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_short,
                        R.anim.fade_in_medium, R.anim.fade_out_short)
            }

            // Custom animations only affect operations added after they are set, so they are set
            // before delegating to the base class.
            super.setupFragmentTransaction(screen, transaction, popFragment, pushFragment)
        }
    }

    /**
     * Uses the non-short-circuit or. Both sides are plain type checks, so the result is the same
     * as with ||.
     */
    fun shouldUseSlideTransition(currentFragment: Fragment?, nextFragment: Fragment?) =
            (currentFragment is MainFlowFragment) or (nextFragment is ChangeContainerFragment)

    override fun getNavigable(): BaseViewBindingFragment<*>? {
        // Returns null when the container is empty or holds a fragment of another type.
        return supportFragmentManager.findFragmentById(R.id.container) as? BaseViewBindingFragment<*>
    }

    fun getNavigatorHolder(): Navigator = navigatorHolder

    fun requirePresenter(): StartupViewModel = presenter

    /**
     * Resolves a StartupViewModel from Koin. It does not assign presenter.
     */
    fun resolvePresenter(): StartupViewModel =
            get()

    fun showStartScreen() {
        requirePresenter().navigateNext()
    }

    override fun onReady() {
        // Takes the language of the first configured locale. Nothing is sent when the locale list
        // is empty, since get(0) then yields null.
        val languageCode = ConfigurationCompat.getLocales(resources.configuration).get(0)?.language
        languageCode?.let {
            requirePresenter().updateLanguage(it)
        }
    }

    override fun showLoading() {
        showToast(getString(StringIds.loadingMessage))
    }

    override fun setConnected(isConnected: Boolean) {
        binding.noConnectionView.isVisible = !isConnected
    }

    override fun onLogout() {
        MessengerClient.getInstance().logout()
    }

    override fun showMessaging() {
        runOnUiThread { MessengerClient.getInstance().showMessaging(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Weldano_Coffee)
        super.onCreate(savedInstanceState)

        // Pads the no-connection banner below the status bar and sets the container's gone top
        // margin to that same inset, so a hidden banner still leaves the container below the
        // system bar. For example, a 24px inset with 8px initial padding gives 32px padding.
        InsetsHelper.applyInsetsListener(binding.noConnectionView) { v, windowInsets, initialPadding ->
            val top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            v.updatePadding(top = initialPadding.top + top)
            (binding.container.layoutParams as ConstraintLayout.LayoutParams).goneTopMargin = top
            windowInsets
        }

        // Adds the navigation bar height to the container's bottom padding. Returning CONSUMED
        // stops the insets from reaching the container's children.
        InsetsHelper.applyInsetsListener(binding.container) { v, windowInsets, initialPadding ->
            val bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.updatePadding(bottom = initialPadding.bottom + bottom)
            WindowInsetsCompat.CONSUMED
        }

        InsetsHelper.applyInsetsListener(binding.root) { _, windowInsets, _ ->
            windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            windowInsets
        }

        Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE")
        Chartboost.onCreate(this)

        settingsStore.init(this, "YOUR_APP_ID").attach(application)

        // Starts the Branch session only on a fresh launch, not when recreating from saved state.
        // The presenter gets the referring parameters or the error.
        if (savedInstanceState == null) {
            /* Initialize the Branch session */
            Branch.getInstance().initSession({ referringParams, error ->
                requirePresenter().handleBranchLink(referringParams, error)
            }, intent.data, this)
        }

        // Routes to the first screen only when no fragment was restored, so recreation keeps the
        // restored back stack.
        if (supportFragmentManager.fragments.isEmpty()) {
            requirePresenter().navigateNext()
        }

        this.window.decorView.hideKeyboardAndClearFocus()

        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        val intentFilter = IntentFilter()
        // These block-state actions exist from API 28. On older versions the filter has no actions
        // and the receiver gets no broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intentFilter.addAction(NotificationManager.ACTION_NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED)
            intentFilter.addAction(NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED)
        }
        registerReceiver(serviceReceiver, intentFilter)

        requirePresenter().checkRiskifiedUser()

    }

    override fun onDestroy() {
        unregisterReceiver(serviceReceiver)
        unregisterReceiver(networkReceiver)

        // Koin is stopped and the process exits only on a real finish. On rotation both steps are
        // skipped so injected objects survive recreation. The exit comes after super.onDestroy so
        // the base teardown runs first.
        if (!isChangingConfigurations) stopKoin()
        super.onDestroy()
        if (!isChangingConfigurations) exitProcess(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Detaching here means no fragment transactions are run while the activity is paused.
        navigator.removeNavigator()
        disposeSubscription()
        super.onPause()
    }

    private fun disposeSubscription() {
        disposable?.dispose()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwards the result to every top-level fragment of this manager. Child fragments nested
        // inside them are not reached here.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        // Subscribes before super.onResume and attaches the navigator after it. Connection state
        // is then refreshed, since it may have changed while paused.
        subscribeToResults()
        super.onResume()
        navigator.setNavigator(navigatorHolder)
        requirePresenter().syncConnectionState()
    }

    private fun subscribeToResults() {
        // Alerts become dialogs, and both toast kinds go through showToast. Other message types
        // are ignored. A stream error is logged, and that error ends this subscription.
        disposable = accountStore.events.subscribe(
            { event ->
                when {
                    event is UiMessage.AlertMessage -> showAlertDialog(event.title, event.message)
                    event is UiMessage.ToastMessage || event is UiMessage.ErrorToastMessage -> showToast(event.message)
                }
            },
            { e ->
                Logger2.e(e)
            })
    }

    private fun showAlertDialog(alertTitle: String, alertMessage: String) {
        // Nothing is shown when both strings are empty. An empty or blank title with a non-empty
        // message gives a dialog with only the message, since setTitle is skipped for blank
        // titles.
        if (alertTitle.isEmpty() && alertMessage.isEmpty()) {
            return
        }

        val alertDialog = createAlertDialog {
            if (alertTitle.isNotBlank()) {
                setTitle(alertTitle)
            }

            setMessage(alertMessage)
            setPositiveButton(R.string.alert_ok_btn) { dialog, _ ->
                dialog.dismiss()
            }
        }
        alertDialog.show()
    }

    /** Moxy looks the presenter binder up by name: AppActivity$$PresentersBinder. */
    class `$PresentersBinder` : LocalePresenterProvider()
}
