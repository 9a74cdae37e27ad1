/*
 * Loads an IBAN account's requisites into screen state. init launches two coroutines on the
 * default dispatcher: one fetches requisites from the interactor, and the other merges the given
 * wallet into the state. Every state is an ApiError subtype published through one StateFlow, and
 * onAction sends user actions to the clipboard helper or the router.
 */
package emptyaccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.DispatcherProvider
import app.flow.FlowRouter
import app.requisites.domain.RequisitesInteractor
import app.scope.buildItems
import app.ui.ClipboardHelper
import com.weldano.models.entity.IBANWallet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EmptyAccountViewModel(
    private val interactor: RequisitesInteractor,
    private val weldanoClipboardManager: ClipboardHelper,
    private val dispatchers: DispatcherProvider,
    private val router: FlowRouter,
    private val headerData: IBANWallet
) : ViewModel() {

    private val mutableState: MutableStateFlow<ApiError> = MutableStateFlow(Dismiss)
    val state: StateFlow<ApiError> = mutableState.asStateFlow()

    init {
        // Both calls only launch coroutines, so their writes to the state can land in either
        // order, and each merging write keeps the fields the other already set.
        updateRequisites()
        updateHeaderData(headerData)
    }

    fun onRetry() {}

    fun onHelp() {}

    fun onContinue() {}

    private fun updateHeaderData(wallet: IBANWallet) {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            // Any state other than success, such as Loading or Failed, is replaced by an empty
            // success state before the wallet is set.
            mutableState.update { current ->
                val currentState: EmptyStateUiStateSuccess =
                    current as? EmptyStateUiStateSuccess ?: EmptyStateUiStateSuccess()
                currentState.copy(headerData = wallet)
            }
        }
    }

    private fun updateRequisites() {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            mutableState.emit(Loading)
            runCatching {
                // A null account emits Dismiss, and any thrown error becomes Failed. Only the
                // first account's items are used, and for an empty list copy keeps the previous
                // paramsList.
                interactor.getIbanAccount()?.let {
                    mutableState.update { current ->
                        val currentState: EmptyStateUiStateSuccess =
                            current as? EmptyStateUiStateSuccess ?: EmptyStateUiStateSuccess()
                        currentState.copy(headerData = headerData, reqList = it.firstOrNull()?.buildItems())
                    }
                } ?: mutableState.emit(Dismiss)
            }.onFailure { mutableState.emit(Failed(it)) }
        }
    }

    fun onAction(action: Action) {
        when(action) {
            is Empty -> {}
            is CopyToClipboard -> weldanoClipboardManager.setClipboardText(action.data)
            is NavigateNext -> router.exit()
        }
    }

}
