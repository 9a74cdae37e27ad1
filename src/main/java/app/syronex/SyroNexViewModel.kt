/*
 * Builds the withdrawal screen state from a header and a fixed list of requisite rows, and exposes
 * it read-only. Two coroutines started from init on the default dispatcher each merge their part
 * into whatever state is current. Close actions leave the flow through the router.
 */
package app.syronex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.DispatcherProvider
import app.flow.FlowRouter
import app.hint.AddressHint
import app.hint.HintSealed
import app.hint.NameHint
import app.hint.PhoneHint
import app.hint.PlainHint
import app.hint.TextHint
import app.ui.SimpleTextWatcher
import com.weldano.uiibanwithdraw.models.SyroNexHeaderData
import iban.withdraw.IbanWithdrawalInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the withdrawal screen state. It starts as Idle and moves to an SyroNexState once the
 * coroutines started in init emit.
 */
class SyroNexViewModel(
    private val interactor: IbanWithdrawalInteractor,
    private val dispatchers: DispatcherProvider,
    private val router: FlowRouter,
    headerData: SyroNexHeaderData
) : ViewModel() {

    /**
     * Attached to the phone row.
     */
    class LoggingTextWatcher : SimpleTextWatcher() {
        override fun onTextChanged(
            text: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // The text is converted, but the result is not used
            text.toString()
        }
    }

    /**
     * Attached to the address row; it ignores every change.
     */
    class NoOpTextWatcher : SimpleTextWatcher() {
        override fun onTextChanged(
            text: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }

    /**
     * Only this class writes the flow; callers see the read-only view below.
     */
    private val mutableState = MutableStateFlow<SyroNexViewState>(Idle)
    val state: StateFlow<SyroNexViewState> = mutableState.asStateFlow()

    private val loggingWatcher = LoggingTextWatcher()
    private val noOpTextWatcher = NoOpTextWatcher()

    /**
     * This order only fixes launch order, and either coroutine may finish first. Traced case by
     * case, the header and the list both end up in the final state.
     */
    init {
        updateListOfRequisites()
        initHeaderData(headerData)
    }

    private fun initHeaderData(headerData: SyroNexHeaderData) {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            // An existing SyroNexState keeps its other fields and only the header is swapped.
            // Any other state is replaced by a fresh SyroNexState.
            mutableState.update { current ->
                when (current) {
                    is SyroNexState ->
                        current.copyState(headerData = headerData)
                    else ->
                        SyroNexState()
                            .copyState(headerData = headerData)
                }
            }
        }
    }

    private fun updateListOfRequisites() {
        viewModelScope.launch(dispatchers.defaultDispatcher) {

            // Swaps in IdleState while the list is built and keeps the previous value; the cast
            // gives null unless that value was a SyroNexState.
            val oldState = mutableState.getAndUpdate { IdleState } as? SyroNexState

            val headerData = oldState?.headerData

            val maxLimit = interactor.getMaxLimitValue()

            // Five rows in a fixed order, each with an empty value; only the address and phone
            // rows get a watcher.
            val paramsList: List<RequisiteItem> = buildList {
                add(RequisiteItem(TextHint("")))
                add(RequisiteItem(AddressHint(""), editListener = noOpTextWatcher))
                add(RequisiteItem(PhoneHint(""), editListener = loggingWatcher))
                add(RequisiteItem(NameHint("")))
                add(RequisiteItem(PlainHint("")))
            }

            // Tries the current state first, since it may have gained a header meanwhile, then the
            // saved old state, then a fresh one. This keeps a header set before the IdleState
            // swap.
            mutableState.update { current ->
                ((current as? SyroNexState) ?: oldState ?: SyroNexState()).copyState(
                    paramsList = paramsList
                )
            }
        }
    }

    /**
     * Actions other than Close do nothing.
     */
    fun onAction(action: HintSealed) {
        if (action is HintSealed.Close) {
            router.exit()
        }
    }
}
