/*
 * Drives the requisites screen by publishing a RequisitesEvent stream that starts with the header
 * and then loads the account rows in the background. Text clicks copy the text, back exits through
 * the router, and header clicks do nothing. Every state change goes through rqCopyState, which
 * merges into the current success state or into a fresh one. A load emits Loading, then a header
 * holding the balance, then the rows, or emits Idle or Failed instead.
 */
package requisites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.DispatcherProvider
import app.currency.RequisiteData
import app.flow.FlowRouter
import app.requisites.domain.RequisitesInteractor
import app.res.StringIds
import app.scope.buildItems
import app.ui.ClipboardHelper
import app.ui.LocalizedResources
import app.ui.formatStringAmount
import com.weldano.transactions.models.RequisitesHeaderData
import java.util.Currency
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import transaction.model.HintData
import transaction.model.RequisitesAction

class RequisitesViewModel(
    private val interactor: RequisitesInteractor,
    private val weldanoClipboardManager: ClipboardHelper,
    private val dispatchers: DispatcherProvider,
    private val router: FlowRouter,
    headerData: RequisitesHeaderData,
    private val resourceManager: LocalizedResources,
) : ViewModel() {
    /**
     * Idle lasts only until init replaces it with the header state.
     */
    private val mutableState: MutableStateFlow<RequisitesEvent> = MutableStateFlow(value = Idle)
    val state: StateFlow<RequisitesEvent> = mutableState.asStateFlow()

    /**
     * The header is set first, then the list loads in a coroutine on the default dispatcher.
     */
    init {
        initHeaderData(headerData)
        updateListOfRequisites()
    }

    fun onAction(action: RequisitesAction) {
        when (action) {
            is RequisitesAction.TextClicked -> {
                copyToClipboard(action.name)
            }

            is RequisitesAction.Back -> {
                router.exit()
            }

            is RequisitesAction.HeaderClicked -> {
                onEmptyAction()
            }
        }
    }

    private fun initHeaderData(headerData: RequisitesHeaderData) {
        mutableState.value = rqCopyState(headerData = headerData)
    }

    private fun rqCopyState(
        headerData: RequisitesHeaderData? = null,
        hintData: HintData? = null,
        reqList: List<RequisiteData>? = null
    ): RequisitesUiStateSuccess {
        // For Idle, Loading or Failed, nothing is carried over and the merge starts from an empty
        // success state.
        val copyState = when (mutableState.value) {
            is RequisitesUiStateSuccess -> {
                (mutableState.value as RequisitesUiStateSuccess).copyState(
                    headerData, hintData,
                    reqList
                )
            }

            else -> {
                RequisitesUiStateSuccess().copyState(headerData, hintData, reqList)
            }
        }
        return copyState
    }

    private fun copyToClipboard(s: String) {
        weldanoClipboardManager.setClipboardText(s)
    }

    private fun onEmptyAction() {
        // NO-OP
    }

    private fun updateListOfRequisites() {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            // The header is read before Loading is emitted, because afterwards rqCopyState would
            // find Loading and drop it.
            val prevState = (mutableState.value as? RequisitesUiStateSuccess)
            val prevHeaderData = prevState?.headerData

            mutableState.emit(Loading)

            try {
                // The map emits a header state for each account in turn, before any rows are
                // built.
                interactor.getIbanAccount()
                    ?.map { account ->
                        val newHeaderData = (prevHeaderData ?: RequisitesHeaderData()).copy(
                            amount = account.fiatBalance
                                ?.formatStringAmount("EUR"),

                            )

                        // At this point the value is Loading, so this state holds only the new
                        // header.
                        val next = rqCopyState(headerData = newHeaderData)

                        mutableState.emit(next)

                        account
                    }?.firstOrNull()?.buildItems()?.toMutableList()?.also { list ->
                        val iban = StringIds.stringId
                        // The extra row goes in at index 0, so it shows first, with a copy button
                        // and no divider.
                        list.add(
                            0,
                            RequisiteData(
                                title = iban,
                                name = String.format(
                                    "%s %s", Currency.getInstance("EUR").symbol, "5000"
                                ),
                                showCopyButton = true,
                                isDividerVisible = false
                            )
                        )

                        // The value is now the header state emitted above, so merging keeps that
                        // header and adds the list.
                        mutableState.emit(
                            rqCopyState(reqList = list)
                        )
                    } ?: run {
                    // This runs when the interactor returns null or no accounts, or when
                    // buildItems yields null.
                    mutableState.emit(Idle)
                    return@launch
                }
            } catch (e: Throwable) {
                // Any exception from the interactor or the formatting replaces the state with
                // Failed, dropping the header.
                mutableState.emit(Failed(e))
            }
        }
    }
}
