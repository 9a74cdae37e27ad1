/*
 * Shows a settings screen as a list fed by SettingsViewModel and turns its one-off effects into
 * Android actions. onViewCreated sets up the toolbar, insets, pull-to-refresh and the
 * RecyclerView, then collects three view-model flows: item lists go to the shared adapter, effects
 * go to dispatchAction, and the loading flag drives the refresh spinner. On each resume the
 * fragment calls checkFingerprint and pushes the current system notification state, so changes
 * made outside the app show up on return. Back navigation is handed to the view model.
 */
package app.currencypicker

import com.github.terrakok.cicerone.Router

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsDispatcher
import app.api2.DispatcherProvider
import app.manager.AuthInteractor
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.LoginPresenter
import app.ui.applyMarginInsets
import app.ui.collectLatestSafely
import app.ui.decoration.SettingsGroupTitleDecoration
import app.wallet3.AccountService
import alert.UiMessageBus
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentAccountSettingsBinding
import com.xwray.groupie.Group as ListItem
import app.list.SectionAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class SettingsFragment : BaseViewBindingFragment<FragmentAccountSettingsBinding>(FragmentAccountSettingsBinding::inflate) {

    companion object {
        fun create() = SettingsFragment()
    }

    private val adapter = SectionAdapter()

    /**
     * Each dependency is resolved by type from the Koin graph when the factory builds the view
     * model that viewModel() below asks for.
     */
    override fun getKoinModule(): Module = module {
        factory {
            SettingsViewModel(
                router = get<Router>(),
                profileInteractor = get<AccountService>(),
                authInteractor = get<AuthInteractor>(),
                analytics = get<AnalyticsDispatcher>(),
                dispatchers = get<DispatcherProvider>(),
                notifier = get<UiMessageBus>(),
                errorHandler = get<LoginPresenter>(),
            )
        }
    }
    private val viewModel: SettingsViewModel by viewModel()

    private fun updateSettings(settings: List<ListItem>) {
        adapter.setItems(settings)
    }

    /**
     * Only OpenSystemSettings is acted on; every other effect is ignored here.
     */
    private fun dispatchAction(action: SettingsViewModel.Effect) {
        when (action) {
            SettingsViewModel.Effect.OpenSystemSettings -> {
                val context = requireContext()
                Intent().apply {
                    // From API 26 the public action and package extra open this app's notification
                    // page directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    } else {
                        // Older releases expect the package and uid as plain extras
                        this.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        putExtra("app_package", context.packageName)
                        putExtra("app_uid", context.applicationInfo.uid)
                    }
                }.also {
                    context.startActivity(it)
                }
            }
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkFingerprint()
        // Read on every resume because the user may change notification permission in the system
        // screen opened by dispatchAction and then come back.
        val isEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        viewModel.setPushEnabled(isEnabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            configuration = ActivityConfiguration(
                isHasBackButton = true,
            ),
            toolbar = binding.toolbar
        )
        binding.root.applyMarginInsets(
            applyRight = true,
            applyLeft = true
        )
        binding.toolbar.title = null
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.recyclerView.apply {
            addItemDecoration(SettingsGroupTitleDecoration(requireContext()))
            // The qualified name is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@SettingsFragment.adapter
        }
        // Collection starts only after the adapter is attached, so the first list emitted lands in
        // a bound adapter.
        collectLatestSafely(viewModel.settingsItems, ::updateSettings)
        collectLatestSafely(viewModel.effects, ::dispatchAction)
        collectLatestSafely(viewModel.isLoading) { isLoading ->
            binding.swipeRefresh.isRefreshing = isLoading
        }
    }

    /**
     * Back presses go through the view model, which holds the router, instead of popping the
     * fragment here.
     */
    override fun onNavigateBack() {
        viewModel.goBack()
    }
}
