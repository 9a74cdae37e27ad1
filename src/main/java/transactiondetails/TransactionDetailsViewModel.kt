/*
 * Turns one IBAN transaction into the view data for its details screen and handles taps there. On
 * creation the view model launches buildScreenData on the IO dispatcher and pushes the result into
 * a state flow that starts as EmptyState, so observers see the empty state until the build
 * finishes. buildScreenData decides, type by type, which amounts, currencies, fee and wallet
 * labels to fill, using shared formatting helpers and one localized format string. onAction sends
 * copy requests to the clipboard helper and opens the messenger for the Back action.
 */
package transactiondetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.DispatcherProvider
import app.manager.MessengerManager
import app.ui.ClipboardHelper
import app.ui.LocalizedResources
import app.ui.ResStrings
import app.ui.failedStatuses
import app.ui.formatCurrencyAmount
import app.ui.formatDateTime
import app.ui.pendingStatuses
import app.ui.successStatuses
import app.util.date.parseDateTime
import app.wallet2.PaymentFormState
import com.weldano.models.entity.response.iban.IbanTransaction
import com.weldano.models.entity.response.iban.IbanTransaction.TransactionType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import transaction.model.TransactionStatus

class TransactionDetailsViewModel(
    private val clipboardManager: ClipboardHelper,
    private val dispatchers: DispatcherProvider,
    private val details: IbanTransaction,
    private val userHolder: PaymentFormState,
    private val messengerManager: MessengerManager,
    private val resourceManager: LocalizedResources,
) : ViewModel() {
    /**
     * Starts as EmptyState and is replaced once by the built content; outside code only gets the
     * read-only state view.
     */
    private val mutableState = MutableStateFlow<TransactionDetailsState>(
        TransactionDetailsState.EmptyState
    )
    val state: StateFlow<TransactionDetailsState> = mutableState.asStateFlow()

    init {
        initDetailsList()
    }

    /**
     * The build runs on the IO dispatcher; any exception thrown while building ends this
     * coroutine, and the state stays EmptyState.
     */
    private fun initDetailsList() {
        viewModelScope.launch(dispatchers.ioDispatcher) {
            mutableState.emit(buildScreenData())
        }
    }

    /**
     * Each field comes from a when over transactionType, and a type not listed in a branch leaves
     * that field null. Example for FiatSell: amount is "+" and fiatAmount in fiatCurrency, the
     * lower amount is amount in currency, from is the wallet label, fee comes from txIban.fee, and
     * both cost and total show amount.
     */
    private fun buildScreenData(): TransactionDetailsState.ContentState {
        // The "EUR" fallback is used for the header, fee, calculated amount and total, while
        // amountText formats with fiatCurrency.orEmpty() instead.
        val currencyForDate = details.fiatCurrency ?: "EUR"
        val currencyForAmount = details.currency.orEmpty()

        val transactionType = details.transactionType
        val amountText: String?
        val amountSecondaryText: String?

        val formattedDate = details.createdAt.parseDateTime()
            .formatDateTime()
        // ValreNor and MelbeRex head the screen with the fiat currency; all other types use the
        // amount currency.
        val typeHeaderText = when (transactionType) {
            TransactionType.ValreNor,
            TransactionType.MelbeRex -> currencyForDate
            else -> currencyForAmount
        }
        val typeText = transactionType.titleIban
        val header = TransactionsDetailsViewData.Header(
            createdAt = formattedDate,
            currency = typeHeaderText,
            description = typeText,
            targetCurrency = currencyForAmount
        )
        // This when and the one for amountSecondaryText have no else branch, so they must cover
        // every TransactionType and a new type fails compilation until it is placed in both.
        amountText = when (transactionType) {
            TransactionType.FiatSell,
            TransactionType.FiatWithdraw,
            TransactionType.FiatDeposit,
            TransactionType.MelbeRex,
            TransactionType.IbanRefund -> "+${details.fiatAmount?.formatCurrencyAmount(details.fiatCurrency.orEmpty())}"
            TransactionType.ValreNor,
            TransactionType.IbanCharge -> "-${details.fiatAmount?.formatCurrencyAmount(details.fiatCurrency.orEmpty())}"
            TransactionType.Buy,
            TransactionType.Sell,
            TransactionType.Unknown -> null
        }

        // Only ValreNor gets a "+" sign here; the other listed types show the bare amount.
        amountSecondaryText = when (transactionType) {
            TransactionType.MelbeRex,
            TransactionType.FiatSell,
            TransactionType.FiatWithdraw,
            TransactionType.IbanRefund -> details.amount?.formatCurrencyAmount(currencyForAmount)
            TransactionType.ValreNor -> "+${details.amount?.formatCurrencyAmount(currencyForAmount)}"
            TransactionType.FiatDeposit,
            TransactionType.Buy,
            TransactionType.Sell,
            TransactionType.IbanCharge,
            TransactionType.Unknown -> null
        }
        // The checks run in order, so a status that appears in several lists takes the first
        // match: success, then failed, then pending; anything else is UNKNOWN.
        val transactionStatus = when {
            details.status in successStatuses -> TransactionStatus.COMPLETED
            details.status in failedStatuses -> TransactionStatus.CANCELLED
            details.status in pendingStatuses -> TransactionStatus.PENDING
            else -> TransactionStatus.UNKNOWN
        }
        val amountDetails = TransactionsDetailsViewData.Common(
            amount = amountText,
            lowerAmount = amountSecondaryText,
            status = transactionStatus
        )
        // Only IbanCharge drops the recipient block; every other type puts the transaction id into
        // the iban field.
        val recipient = if (transactionType != TransactionType.IbanCharge) {
            TransactionsDetailsViewData.Recipient(iban = details.id)
        } else {
            null
        }
        // from and to both fill the localized wallet format with the amount currency: MelbeRex and
        // FiatSell use it as the source, ValreNor as the destination.
        val from = when (transactionType) {
            TransactionType.MelbeRex,
            TransactionType.FiatSell -> String.format(
                resourceManager.getString(ResStrings.currencyWalletFormat),
                currencyForAmount
            )
            else -> null
        }
        val to = when (transactionType) {
            TransactionType.ValreNor -> String.format(
                resourceManager.getString(ResStrings.currencyWalletFormat),
                currencyForAmount
            )
            else -> null
        }
        val fee = when (transactionType) {
            TransactionType.FiatDeposit,
            TransactionType.ValreNor -> (details.txIban?.fiatFee ?: 0.0).formatCurrencyAmount(
                currencyForDate
            )
            TransactionType.FiatSell -> details.txIban?.fee?.toDouble()?.formatCurrencyAmount(currencyForAmount)
            TransactionType.MelbeRex -> (details.txIban?.fee ?: "0.00").toDouble().formatCurrencyAmount(
                currencyForDate
            )
            else -> null
        }
        val calculatedAmount = when (transactionType) {
            TransactionType.FiatDeposit,
            TransactionType.ValreNor,
            TransactionType.IbanCharge,
            TransactionType.MelbeRex -> details.calculatedAmount?.formatCurrencyAmount(
                currencyForDate
            )
            else -> null
        }
        val cost = when (transactionType) {
            TransactionType.FiatSell -> details.amount?.formatCurrencyAmount(currencyForAmount)
            else -> null
        }
        // FiatSell shows amount as both cost and total; the other listed types total fiatAmount in
        // the fiat currency.
        val total = when (transactionType) {
            TransactionType.FiatDeposit,
            TransactionType.ValreNor,
            TransactionType.IbanCharge,
            TransactionType.MelbeRex -> details.fiatAmount?.formatCurrencyAmount(currencyForDate)
            TransactionType.FiatSell -> details.amount?.formatCurrencyAmount(currencyForAmount)
            else -> null
        }
        val payment = TransactionsDetailsViewData.Payment(
            from = from,
            to = to,
            cost = cost,
            amount = calculatedAmount,
            fee = fee,
            total = total
        )
        // From here on this local shadows the details property; it carries only the payment
        // reference from userHolder.
        val details = TransactionsDetailsViewData.Details(
            mercId = userHolder.paymentReference
        )
        // No action buttons are offered for any transaction type.
        val actions = TransactionsDetailsViewData.Actions(
            buttons = emptyList()
        )
        return TransactionDetailsState.ContentState(
            TransactionsDetailsViewData(
                header = header,
                common = amountDetails,
                recipient = recipient,
                payment = payment,
                details = details,
                actions = actions
            )
        )
    }

    /**
     * The return type is Any because the branches return different things: the clipboard call's
     * result, the launched Job, or Unit for every other action, which is ignored.
     */
    fun onAction(action: DetailsAction): Any = when (action) {
        is DetailsAction.ShowText -> clipboardManager.setClipboardText(action.text)
        DetailsAction.Back -> onIntercomClicked()
        else -> Unit
    }

    /**
     * Runs on viewModelScope's main dispatcher and is cancelled if the view model is cleared
     * before it completes.
     */
    private fun onIntercomClicked(): Job = viewModelScope.launch {
        messengerManager.showMessenger()
    }
}
