/*
 * Drives a transaction detail screen. On first attach it reports an analytics event, sets share
 * and withdrawal button visibility and, unless the transaction is flagged as new, builds a list of
 * info rows and a list of action buttons. Both lists live in observable properties, so each
 * assignment is pushed straight to the view state. Info rows join direction rows, picked by the
 * shape of the transaction, with amount, fee and total rows, picked by its type. Buttons carry
 * lambdas stored as fields, and the copied feedback finds the copy id button by matching its
 * action against the stored copyIdAction reference.
 */
package app.transactiondetail

import app.ui.ellipsize

import app.analytics.AnalyticsDispatcher
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.api2.ResultFactory
import app.base.BasePresenter
import app.cardflow.formatAmount
import com.weldano.app.R
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Transaction
import com.weldano.models.entity.Transaction.TransactionType
import app.models.AppConfig
import app.flow.FlowRouter
import app.transaction.ui.TransactionActionItem
import app.transaction.ui.TransactionInfoItem
import app.transaction.ui.WalletAddressInfoItem
import logging.Logger2
import app.manager.CurrencyResources
import app.manager.MessengerManager
import app.auth.AppRouter
import app.ui.ClipboardHelper
import app.ui.LocalizedResources
import app.ui.unboxOrZero
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * When isNewTransactionWrap is true, the screen gets only button visibility flags and no rows or
 * action buttons.
 */
class TransactionDetailPresenter(
    private val flowRouter: FlowRouter,
    private val transaction: Transaction,
    private val isNewTransactionWrap: Boolean,
    private val analytics: AnalyticsDispatcher,
    private val messengerManager: MessengerManager,
    private val weldanoClipboardManager: ClipboardHelper,
    private val schedulers: ResultFactory,
    private val resourceManager: LocalizedResources
) : BasePresenter<TransactionDetailView>() {

    /**
     * Opens the wallet selector with the blockchain address, and does nothing when txBlockChain or
     * its address is null.
     */
    private val copyChainHashAction: () -> Unit = {
        transaction.txBlockChain?.address?.let {
            flowRouter.startFlowScreen(AppRouter.openWalletSelector(it))
        }
    }

    /**
     * Opens the same wallet selector for any address string; trace direction rows use it with
     * userTo or userFrom.
     */
    private val copyTextAction = { address: String ->
        flowRouter.startFlowScreen(AppRouter.openWalletSelector(address))
    }
    /**
     * These lambdas are created once per presenter, and showCopiedFeedback matches the copy id
     * button by equality against this exact instance, so a freshly wrapped lambda here would stop
     * the label swap.
     */
    private val copyIdAction = { copyId() }
    private val openBlockchainUrlAction = { openBlockchainUrl() }
    private val openSupportAction = { openSupport() }

    /**
     * Fires on every assignment, even with an equal list; the empty initial value is never pushed
     * because the observer runs only on set.
     */
    private var transactionInfo: List<TransactionInfoItem> by Delegates.observable(listOf()) { _, _, newValue ->
        viewState.showTransactionInfo(newValue)
    }
    /**
     * showCopiedFeedback reads this property as the current button list before replacing it.
     */
    private var actionsButtons: List<TransactionActionItem> by Delegates.observable(listOf()) { _, _, newValue ->
        viewState.showActionsButtons(newValue)
    }

    /**
     * Uses the given display options, or the currency's info when none are given; showAllDigits is
     * passed through to formatAmount.
     */
    private fun buildInformer(
        titleRes: Int,
        amount: Double,
        currency: String?,
        displayOptions: AppConfig.DisplayOption? = null,
        showAllDigits: Boolean = false
    ): TransactionInfoItem {
        // The formatted amount starts with a leading character that is cut off here
        return TransactionInfoItem(
            titleRes, amount.formatAmount(
                displayOptions ?: CurrencyResources.getCurrencyInfo(currency),
                null,
                null,
                showAllDigits
            ) {
                // With currency "BTC" the text ends in " BTC"; with a null currency only the
                // number remains.
                currency?.let { append(" ").append(it) }
            }.let { it.subSequence(1, it.length) }
        )
    }

    private fun buildTransactionInfo(): List<TransactionInfoItem> {

        // A trace takes precedence over the type, giving an amount row in currency and a fee row
        // in feeCurrency.
        if (transaction.trace != null) {
            val amount = transaction.amount.unboxOrZero()
            val fee = transaction.fee?.toDouble().unboxOrZero()
            return listOf(
                buildInformer(R.string.informer_amount, amount, transaction.currency),
                buildInformer(R.string.converter_fee_title, fee, transaction.feeCurrency)
            )
        }
        return when (transaction.type) {
            // listOfNotNull drops the fee row when the blockchain fee is null. The fee is labelled
            // with currency but formatted with fiatCurrency's display options.
            TransactionType.ValreNor -> {
                listOfNotNull(
                    transaction.txBlockChain?.fee?.toDouble()?.let {
                        buildInformer(
                            R.string.converter_fee_title,
                            it,
                            transaction.currency,
                            displayOptions = CurrencyResources.getCurrencyInfo(transaction.fiatCurrency)
                        )
                    },
                    buildInformer(
                        R.string.informer_cost,
                        transaction.amount.unboxOrZero(),
                        transaction.currency,
                        CurrencyResources.getCurrencyInfo(transaction.currency)
                    )
                )
            }

            TransactionType.Withdraw -> {
                val fee = transaction.txBlockChain?.fee.unboxOrZero()
                val displayOption = CurrencyResources.getCurrencyInfo(transaction.currency)
                // Shows every digit when the fee's decimal scale exceeds the currency's display
                // digits. For example, a fee of 0.0015 has scale 4, so with 2 display digits all
                // three rows show full precision.
                val showFeeAllDigit =
                    BigDecimal(fee.toString()).scale() > displayOption.getDisplayDigits()
                Logger2.logMessage("Fee scale = ${BigDecimal(fee.toString()).scale()}")
                val total = buildInformer(
                    R.string.converter_total_title, transaction.amount.unboxOrZero(),
                    transaction.currency,
                    displayOption,
                    showAllDigits = showFeeAllDigit
                )
                ArrayList<TransactionInfoItem>().apply {

                    // With a nonzero fee the rows run cost (amount minus fee), fee, total. With a
                    // zero fee only the total row is added.
                    if (fee != 0.0) {
                        add(
                            buildInformer(
                                R.string.informer_cost, transaction.amount.unboxOrZero() - fee.unboxOrZero(),
                                transaction.currency,
                                displayOptions = displayOption,
                                showAllDigits = showFeeAllDigit
                            )
                        )
                        add(
                            buildInformer(
                                R.string.converter_fee_title, fee,
                                transaction.currency,
                                displayOptions = displayOption,
                                showAllDigits = showFeeAllDigit
                            )
                        )
                    }
                    add(total)
                }
            }

            // Issue and Receipt each give one placeholder row with an empty value.
            TransactionType.Issue -> {
                listOf(TransactionInfoItem(R.string.transaction_to_weldano_placeholder, ""))
            }

            TransactionType.Receipt -> {
                listOf(TransactionInfoItem(R.string.transaction_with_weldano_placeholder, ""))
            }

            else -> {
                // Every other type shows the fiat amount, formatted with fiatCurrency's display
                // options.
                val total = buildInformer(
                    R.string.informer_cost,
                    transaction.fiatAmount.unboxOrZero(),
                    transaction.fiatCurrency,
                    CurrencyResources.getCurrencyInfo(transaction.fiatCurrency)
                )
                listOf(total)
            }

        }

    }


    /**
     * The id is the trace's traceId, falling back to the transaction id; when both are null there
     * is no copy button. The copied label is colored over its whole length, and otherwise reads
     * the id title followed by the id.
     */
    private fun buildCopyIdButton(isCopied: Boolean): TransactionActionItem? {
        val weldanoId = transaction.trace?.traceId ?: transaction.id ?: return null


        val label = if (isCopied) {
            SpannableString(resourceManager.getString(R.string.common_copied_msg)).apply {
                setSpan(
                    ForegroundColorSpan(resourceManager.getColor(R.color.text)),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            "${resourceManager.getString(R.string.transaction_weldano_id)} $weldanoId"
        }
        // The third argument is true only when txBlockChain is null or has no id.
        return TransactionActionItem(
            label,
            R.drawable.ic_copy_oval,
            transaction.txBlockChain?.id == null,
            copyIdAction
        )
    }

    /**
     * Used for share visibility, the share text and the blockchain link button, and logs each time
     * no url is found.
     */
    private fun getBlockchainUrl(): String? =
        transaction.txBlockChain?.url.also {
            if (it == null)
                Logger2.logMessage("Transaction haven't url")
        }

    private fun isNewTransaction(): Boolean = isNewTransactionWrap

    private fun isDeposit(): Boolean = transaction.type == TransactionType.Deposit

    fun close() {
        flowRouter.exit()
    }

    private fun openBlockchainUrl() {
        // Does nothing when there is no url.
        val url = getBlockchainUrl() ?: return
        flowRouter.startFlowScreen(AppRouter.openUrl(url))
    }

    fun openCryptoWithdraw() {

        // Navigates only for a Withdraw that has a blockchain record and a currency, passing the
        // currency as Currency.Crypto along with the address and amount.
        if (transaction.txBlockChain != null && transaction.type == TransactionType.Withdraw && transaction.currency != null) {
            flowRouter.navigateTo(
                AppRouter.openWithdraw(
                    Currency.Crypto(transaction.currency.toString()),
                    transaction.txBlockChain?.address.toString(),
                    transaction.amount
                )
            )
        }

    }

    fun shareTransaction() {
        // The format string gets this amount text and the blockchain url, or an empty string when
        // there is none.
        val amount = "${transaction.amount} ${transaction.currency}"
        flowRouter.startFlowScreen(
            AppRouter.openMessageShare(
                title = resourceManager.getString(R.string.common_share_transaction_status_title),
                message = resourceManager.getString(R.string.common_share_transaction_status_text)
                    .format(
                        amount,
                        getBlockchainUrl().orEmpty()
                    )
            )
        )

    }

    private fun openSupport() {
        // Registered with the presenter lifecycle. Errors go to Logger2.e.
        addLifecycleDisposable(
            messengerManager.showMessengerRx()
                .subscribe({}, Logger2::e)
        )
    }

    private fun copyId() {
        (transaction.trace?.traceId ?: transaction.id)?.let {
            weldanoClipboardManager.setClipboardText(it)
            showCopiedFeedback()
        }
    }

    /**
     * JvmName keeps this function's JVM signature apart from the setter generated for the
     * delegated actionsButtons property.
     */
    @JvmName("replaceActionsButtons")
    private fun setActionsButtons(buttonsList: List<TransactionActionItem>) {
        actionsButtons = buttonsList
    }

    @JvmName("replaceTransactionInfo")
    private fun setTransactionInfo(transactionInfo: List<TransactionInfoItem>) {
        this.transactionInfo = transactionInfo
    }

    // Marks the copy id button as copied and restores its label after one second
    private fun showCopiedFeedback() {
        // mapNotNull drops the copy button if buildCopyIdButton returns null, and leaves every
        // other button as it is.
        setActionsButtons(
            actionsButtons.mapNotNull {
                when (it.action) {
                    copyIdAction -> buildCopyIdButton(true)
                    else -> it
                }
            }
        )
        // The restore runs on the scheduler from schedulers.success() and is bound to the
        // presenter lifecycle, so disposal cancels it. A second copy within the second starts
        // another timer, and each timer rebuilds the label.
        addLifecycleDisposable(
            Completable.timer(1, TimeUnit.SECONDS)
                .observeOn(schedulers.success())
                .subscribeBy(onComplete = {
                    setActionsButtons(
                        actionsButtons.mapNotNull {
                            when (it.action) {
                                copyIdAction -> buildCopyIdButton(false)
                                else -> it
                            }
                        }
                    )
                })
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Reported once per first attach, before any list is built.
        analytics.onLoanRequested()
        // Sharing is offered when there is a blockchain url or a trace.
        viewState.setShareButtonVisible(getBlockchainUrl() != null || transaction.trace != null)
        viewState.setWithdrawalButtonVisible(!isNewTransaction() && transaction.txBlockChain != null
                && transaction.type == TransactionType.Withdraw)
        // A new transaction skips all rows and buttons below.
        if (!isNewTransaction()) {
            // Referral transactions get no info rows, but still get action buttons.
            if (transaction.type != TransactionType.Referral) {

                val transactionInfoList = ArrayList<TransactionInfoItem>()

                // Title for the direction row: Withdraw and Sell use the "to" title, ValreNor the
                // "from" title, and the rest the "with" title.
                val informer = when (transaction.type) {
                    TransactionType.Withdraw, TransactionType.Sell -> R.string.transactions_detail_to_direction_title
                    TransactionType.ValreNor -> R.string.transactions_detail_from_weldano_title
                    else -> R.string.transactions_detail_with_direction_title
                }
                // The first matching branch wins: ValreNor, then card, then trace, then chain
                // address. Otherwise no direction rows are shown.
                val info = when {
                    transaction.type == TransactionType.ValreNor -> {
                        listOf(TransactionInfoItem(informer, ""))
                    }

                    // For a card, the masked number shows under the direction title, or an empty
                    // value if txCard is null.
                    transaction.hasCard() -> ArrayList<TransactionInfoItem>().apply {
                        add(
                            TransactionInfoItem(
                                informer, transaction.txCard?.maskedNumber ?: ""
                            )
                        )

                    }

                    // The "to" row comes before the "with" row, and each address is cut by
                    // ellipsize(10) while the tap passes the full address.
                    transaction.hasTrace() -> ArrayList<WalletAddressInfoItem>().apply {
                        val userTo = transaction.trace?.userTo
                        if (transaction.trace != null && userTo != null) {
                            add(
                                WalletAddressInfoItem(
                                    R.string.transactions_detail_to_direction_title,
                                    userTo.ellipsize(10)
                                ) { copyTextAction(userTo) }
                            )
                        }

                        transaction.trace?.userFrom?.let {
                            add(
                                WalletAddressInfoItem(
                                    R.string.transactions_detail_with_direction_title,
                                    it.ellipsize(10)
                                ) { copyTextAction(it) }
                            )
                        }
                    }

                    // For a plain chain address, tapping calls copyChainHashAction.
                    transaction.txBlockChain?.address != null -> listOf(
                        WalletAddressInfoItem(
                            informer,
                            transaction.txBlockChain?.address.toString().ellipsize(10),
                            copyChainHashAction
                        )
                    )


                    else -> null
                }

                info?.let { transactionInfoList.addAll(it) }
                // Deposits show only direction rows, without amount or fee rows.
                if (!isDeposit()) {
                    transactionInfoList.addAll(buildTransactionInfo())
                }

                setTransactionInfo(transactionInfoList)
            }

            val buttons = ArrayList<TransactionActionItem>()

            // Button order: copy id first, then the blockchain link when a url exists, and the
            // support button always last.
            buildCopyIdButton(false)?.let { buttons.add(it) }

            if (transaction.txBlockChain?.url != null) {
                buttons.add(
                    TransactionActionItem(
                        message = resourceManager.getString(R.string.transactions_detail_blockachain_id_title),
                        drawableRes = R.drawable.ic_external_link_oval,
                        action = openBlockchainUrlAction
                    )
                )
            }
            buttons.add(
                TransactionActionItem(
                    message = resourceManager.getString(R.string.transaction_report_problem_btn),
                    drawableRes = R.drawable.ic_support_oval,
                    action = openSupportAction
                )
            )
            setActionsButtons(buttons)
            // If the clipboard already holds transaction.id, the copied state shows at once;
            // traceId is not checked here.
            transaction.id?.let { id ->
                if (weldanoClipboardManager.hasClipboardText(id)) {
                    showCopiedFeedback()
                }
            }
        }
    }
}
