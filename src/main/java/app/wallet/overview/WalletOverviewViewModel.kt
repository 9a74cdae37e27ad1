package app.wallet.overview

import com.github.terrakok.cicerone.Router

import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import app.api2.DispatcherProvider
import repository.WalletRepository
import kotlinx.coroutines.rx2.asFlow
import app.wallet3.AccountService
import base.BaseViewModel
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.shareIn
import ui.account.transformers.OverviewTransformer

class WalletOverviewViewModel(
    private val router: Router,
    private val profileInteractor: AccountService,
    private val walletRepository: WalletRepository,
    private val dispatchers: DispatcherProvider
) : BaseViewModel() {
    /**
     * Coroutines run on the default dispatcher with the base exception handler and are cancelled
     * with the view model.
     */
    private val viewModelScope = lifecycleViewModelScope + exceptionHandler + dispatchers.defaultDispatcher

    // Re-emits only when a different user arrives
    private val userFlow = profileInteractor.getUserOnce().asFlow()
        .distinctUntilChangedBy { it.uuid }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)
    private val overviewFlow = OverviewTransformer(userFlow, walletRepository).invoke()
    /**
     * Starts at creation and replays the latest overview, so a collector that subscribes after an
     * emission receives it at once.
     */
    val overviewState = overviewFlow.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    fun navigateBack() {
        router.exit()
    }
}
