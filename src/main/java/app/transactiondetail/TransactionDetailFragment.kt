/*
 * Shows one transaction's detail screen: a coloured header whose colour, icon, title and amount
 * label depend on the transaction's type, its status and whether it is new, above a list with a
 * details section and an actions section. The Transaction and the new-transaction flag are read
 * lazily from fragment arguments through the two argument classes at the end. They are also
 * registered in the Koin module so the presenter receives them. The TransactionDetailView
 * overrides fill the sections and toggle the buttons, while the buttons and back navigation call
 * into the presenter.
 */
package app.transactiondetail

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseViewBindingFragment
import app.ui.formatDateTime
import app.ui.LazyProperty
import app.ui.getContextColor
import app.ui.loadCurrencyIcon
import com.weldano.app.R
import com.weldano.core.databinding.FragmentDetailTransactionBinding
import com.weldano.models.entity.Transaction
import app.list.lazySection
import com.xwray.groupie.GroupAdapter
import app.list.CurrencyAdapter
import com.xwray.groupie.GroupieViewHolder as ItemHolder
import app.sheet.BottomSheetContainerFragment
import wallet2.HorizontalPaddingDecoration
import app.transaction.ui.TransactionActionItem
import app.transaction.ui.TransactionAmountItem
import app.transaction.ui.TransactionInfoItem
import app.transaction.ui.TransactionTitleInfo
import app.cardflow.getFailedStatuses
import app.cardflow.getPendingStatuses
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di2.FragmentModule
import app.scope.navigateWithActivity

class TransactionDetailFragment : BaseViewBindingFragment<FragmentDetailTransactionBinding>(
  FragmentDetailTransactionBinding::inflate
), TransactionDetailView {

  /**
   * Read on first access through TransactionArgument; with a null default, the argument must be
   * present under this key, so newInstance is the expected way to create the fragment.
   */
  private val transactionArg: Transaction by LazyProperty(TransactionArgument(TRANSACTION_ARGUMENT_KEY, null))
  private val isNewTransactionArg: Boolean by LazyProperty(IsNewTransactionArgument(IS_NEW_TRANSACTION_ARGUMENT_KEY, null))

  companion object {

    private const val TRANSACTION_ARGUMENT_KEY = "transaction_key"
    private const val IS_NEW_TRANSACTION_ARGUMENT_KEY = "is_new_transaction_key"

    // Puts both values under the keys the lazy properties read back; bundleOf throws
    // IllegalArgumentException if Transaction is not a type a Bundle can hold.
    fun newInstance(transaction: Transaction, isNewTransaction: Boolean): TransactionDetailFragment {
      return TransactionDetailFragment().apply {
        arguments = bundleOf(
          TRANSACTION_ARGUMENT_KEY to transaction,
          IS_NEW_TRANSACTION_ARGUMENT_KEY to isNewTransaction
        )
      }
    }
  }

  lateinit var presenter: TransactionDetailPresenter
  fun resolvePresenter(): TransactionDetailPresenter = getKoinScope().get()

  private val actionsSection: CurrencyAdapter by lazySection {
    this.setHeader(TransactionTitleInfo(R.string.transactions_detail_actions_title))
    this.isHideIfEmpty = true
  }
  private val detailsSection: CurrencyAdapter by lazySection {
    this.setHeader(TransactionAmountItem(transactionArg, isNewTransactionArg))
  }
  /**
   * Sections are added in this order, so the details section always sits above the actions
   * section.
   */
  private val adapter by lazy {
    GroupAdapter<ItemHolder>().apply {
      this.add(detailsSection)
      this.add(actionsSection)
    }
  }
  private val backgroundColorRes = R.color.transaction_success_bg

  /**
   * Opened by the app's router (a withdrawal's result), it has no sheet around it: its own flow router then
   * goes back with the activity's navigator.
   */
  override fun getKoinModule(): Module = (if (parentFragment == null) FragmentModule.createModule(this, getKoinScope().get()) else module {}).apply {
      // The third argument is resolved by the named qualifier, so it receives the new-transaction
      // flag rather than any other Boolean in scope.
      factory {
        TransactionDetailPresenter(
          get(), get(),
          get(named(IS_NEW_TRANSACTION_ARGUMENT_KEY)), get(), get(),
          get(), get(), get()
        )
      }
      single<Boolean>(named(IS_NEW_TRANSACTION_ARGUMENT_KEY)) { isNewTransactionArg } bind Boolean::class
      single { transactionArg } bind Transaction::class
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only a top-level instance, with no parent sheet, wires navigation to the activity, matching
    // the module built in getKoinModule.
    if (parentFragment == null) navigateWithActivity(getKoinScope().get())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Failed and pending states count only for transactions that are not new. A new transaction
    // with a pending status therefore still gets the success background.
    val isFailed = getFailedStatuses().contains(transactionArg.status) && !isNewTransactionArg
    val isPendingStatus = !isNewTransactionArg && getPendingStatuses().contains(transactionArg.status)
    (parentFragment as? BottomSheetContainerFragment)?.let {
      it.setIconActive(true)
      // The close control is shown only while the sheet's child back stack has at least one entry.
      it.setCloseVisible(it.childFragmentManager.backStackEntryCount > 0)
      // Only for new transactions, and on API 27 and up, is the dialog's navigation bar tinted to
      // match the success background.
      if (isNewTransactionArg && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        it.dialog?.window?.navigationBarColor = view.context.getContextColor(backgroundColorRes)
      }
    }

    val headerColor = view.context.getContextColor(when {
      isNewTransactionArg -> backgroundColorRes
      isFailed -> R.color.transaction_failed_bg
      isPendingStatus -> R.color.transaction_pending_bg
      else -> backgroundColorRes
    })

    binding.toolbar.setBackgroundColor(headerColor)
    binding.continerLayout.setBackgroundColor(headerColor)
    binding.txtTitle.isVisible = !isNewTransactionArg
    // The title holds the creation date only when it was just made visible, that is, for
    // transactions that are not new.
    if (binding.txtTitle.isVisible) {
      binding.txtTitle.text = transactionArg.createdAt.formatDateTime()
    }

    if (transactionArg.type == Transaction.TransactionType.Referral) {
      binding.iconImg.setImageResource(R.drawable.ic_trans_royalty)
      // This makes a referral's title INVISIBLE, so it keeps its layout space even for a new
      // transaction, where the line above had made it GONE.
      binding.txtTitle.isInvisible = true
    } else {
      binding.iconImg.loadCurrencyIcon(transactionArg.currency)
    }
    // Each TransactionType maps to a label, and because the when has no else, adding a new type
    // forces a choice here.
    binding.txtAmount.text = getString(
      when (val type = transactionArg.type) {
        Transaction.TransactionType.Buy,
        Transaction.TransactionType.Deposit,
        Transaction.TransactionType.MobilePay,
        Transaction.TransactionType.Referral,
        Transaction.TransactionType.Unknown -> R.string.transactions_buy
        Transaction.TransactionType.Sell -> R.string.transactions_send_to_card_text
        Transaction.TransactionType.Withdraw -> R.string.common_send_btn
        Transaction.TransactionType.ValreNor -> R.string.transactions_operations_exchange_title
        Transaction.TransactionType.Issue,
        Transaction.TransactionType.Receipt -> R.string.transaction_balance_change_text
        Transaction.TransactionType.FiatDeposit,
        Transaction.TransactionType.MelbeRex,
        Transaction.TransactionType.FiatSell,
        Transaction.TransactionType.IbanCharge -> type.titleWallet!!
      }
    )

    if (isNewTransactionArg) {
      view.setBackgroundColor(view.context.getContextColor(backgroundColorRes))
    }

    with(binding.itemsList) {
      addItemDecoration(HorizontalPaddingDecoration(view.resources.getDimensionPixelOffset(R.dimen.default_padding)))
      (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
      layoutManager = LinearLayoutManager(context)
      adapter = this@TransactionDetailFragment.adapter
    }
    binding.button1.setOnClickListener { presenter.shareTransaction() }
    binding.button0.setOnClickListener { presenter.openCryptoWithdraw() }
  }

  override fun onNavigateBack() = presenter.close()

  /**
   * Each setter reads the other button's current visibility, so the divider ends up correct
   * whichever setter runs last.
   */
  override fun setShareButtonVisible(visible: Boolean) {
    // Divider should be visible if all buttons are also visible
    binding.button1.isVisible = visible
    binding.divider.isVisible = visible && binding.button0.isVisible
  }

  override fun setWithdrawalButtonVisible(visible: Boolean) {
    // Divider should be visible if all buttons are also visible
    binding.button0.isVisible = visible
    binding.divider.isVisible = visible && binding.button1.isVisible
  }

  override fun showTransactionInfo(data: List<TransactionInfoItem>) {
    detailsSection.update(data)
  }

  override fun showActionsButtons(data: List<TransactionActionItem>) {
    actionsSection.update(data)
  }

  class TransactionArgument(
    private val key: String,
    private val defaultValue: Transaction?
  ) : (Fragment) -> Transaction {
    override operator fun invoke(thisRef: Fragment): Transaction {
      // If the bundle has no entry, the default is used. A value of another type fails with the
      // property's key in the message rather than a generic cast error.
      val value = thisRef.arguments?.get(key) ?: defaultValue
      if (value != null && value !is Transaction) {
        throw ClassCastException(
          "Property $key has different class type"
        )
      }
      return value as Transaction
    }
  }

  /**
   * Same lookup as TransactionArgument, for the Boolean flag. With a null default, a missing key
   * fails at the final cast.
   */
  class IsNewTransactionArgument(private val key: String, private val defaultValue: Boolean?) : (Fragment) -> Boolean {
    override operator fun invoke(thisRef: Fragment): Boolean {
      val value = thisRef.arguments?.get(key) ?: defaultValue
      if (value != null && value !is Boolean) {
        throw ClassCastException(
          "Property $key has different class type"
        )
      }
      return value as Boolean
    }
  }
}
