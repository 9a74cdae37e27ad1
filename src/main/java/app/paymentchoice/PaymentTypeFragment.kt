/*
 * Shows a sectioned picker of payment sources (cards, IBAN accounts, transfers, other, fiat
 * accounts and wallets) in one RecyclerView with sticky section headers. The presenter is resolved
 * from Koin by the qualifier stored in the arguments. It pushes item lists through the FilterView
 * setters, and each setter feeds one per-section CurrencyAdapter. All sections are chained in a
 * single HighlightItemDelegate that is created lazily when onViewCreated attaches it. Clicks on
 * list items, and on the add-card and other-wallet rows, are forwarded to the parent fragment when
 * it implements Listener.
 */
package app.paymentchoice

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import app.base.HighlightItemDelegate
import base.BaseViewBindingFragment
import app.list.CurrencyAdapter
import com.xwray.groupie.Group as ListItem
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.items.ActionItem
import app.ui.items.BankAccountItem
import app.ui.items.IbanMaskedItem
import app.ui.items.PaymentCardItem
import app.ui.items.WalletSelectorItem
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.weldano.app.R
import com.weldano.core.databinding.FragmentChoosePaymentTypeBinding
import com.weldano.models.entity.Card
import com.weldano.models.entity.Currency
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.named
import payment.PaymentTypeHeaderItem
import wallet2.HorizontalPaddingDecoration

class PaymentTypeFragment :
    BaseViewBindingFragment<FragmentChoosePaymentTypeBinding>(FragmentChoosePaymentTypeBinding::inflate),
    FilterView {

    /**
     * Implemented by the parent fragment, which receives the source the user picked.
     */
    interface Listener {
        fun onOtherWalletSelected()
        fun onCryptoSelected(crypto: Currency.Crypto)
        fun onFiatSelected(fiat: Currency.Fiat)
        fun onCardSelected(card: Card)
        fun onFiatAccountSelected(fiat: Currency.Fiat)
        fun onFiatCurrencySelected(fiat: Currency.Fiat)
        fun onAddCardSelected()
    }

    companion object {
        /**
         * The qualifier is stored under "qualifier_key", the same key providePresenter reads, so
         * both must change together.
         */
        fun newInstance(qualifierPresenter: String): PaymentTypeFragment {
            val fragment = PaymentTypeFragment()
            fragment.arguments = bundleOf("qualifier_key" to qualifierPresenter)
            return fragment
        }
    }

    /**
     * Must be assigned before the adapter is first read, because building the adapter calls
     * isCardActive.
     */
    lateinit var presenter: TransferFilterPresenter

    // The presenter is looked up in Koin by the qualifier passed in the arguments
    fun providePresenter(): TransferFilterPresenter =
        getKoinScope().get(named(arguments?.getString("qualifier_key") ?: ""))

    /**
     * Sections appear in the order they are added. isCardActive is read only once, on first
     * access, so the accounts and transfers sections stay absent if it returned false, even though
     * their setters still fill them.
     */
    private val adapter: HighlightItemDelegate by lazy(LazyThreadSafetyMode.NONE) {
        HighlightItemDelegate().apply {
            add(cardsSection)
            if (presenter.isCardActive()) {
                add(accountsSection)
                add(transfersSection)
            }
            add(otherSection)
            add(fiatAccountsSection)
            add(walletsSection)
            // A PaymentCardItem with a null card is ignored, and bank and IBAN items are expected
            // to hold Currency.Fiat because the cast throws otherwise. Headers and ActionItems are
            // not matched here, since ActionItems run their own action lambdas.
            setOnItemClickListener { item, _ ->
                when (item) {
                    is PaymentCardItem -> item.card?.let { card -> listener?.onCardSelected(card) }
                    is BankAccountItem -> listener?.onFiatSelected(item.currencyWrap.currency as Currency.Fiat)
                    is IbanMaskedItem -> listener?.onFiatAccountSelected(item.currencyWrap.currency as Currency.Fiat)
                    is WalletSelectorItem -> {
                        // A wallet currency that is neither Fiat nor Crypto triggers no callback.
                        when (val currency = item.currencyWrap.currency) {
                            is Currency.Fiat -> listener?.onFiatCurrencySelected(currency)
                            is Currency.Crypto -> listener?.onCryptoSelected(currency)
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Used as the footer of the cards section and forwards the tap to onAddCardSelected.
     */
    private val addCardSection: ActionItem by lazy {
        ActionItem(
            textRes = R.string.common_add_card_title,
            action = {
                listener?.onAddCardSelected()
            }
        )
    }

    /**
     * Appended to the wallets section only when setCryptoWallets is called with withOtherWallet
     * set to true.
     */
    private val otherWalletSection: ActionItem by lazy {
        ActionItem(
            textRes = R.string.converter_other_wallet_title,
            isActionIconVisible = false,
            action = {
                listener?.onOtherWalletSelected()
            }
        )
    }

    private val otherSection: CurrencyAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CurrencyAdapter().apply {
            setHasHeader(true)
            setHeader(PaymentTypeHeaderItem(R.string.converter_other_title))
        }
    }

    private val fiatAccountsSection: CurrencyAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CurrencyAdapter().apply {
            setHasHeader(true)
            setHeader(PaymentTypeHeaderItem(R.string.portfolio_fiat_accounts_title))
        }
    }

    private val walletsSection: CurrencyAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CurrencyAdapter().apply {
            setHasHeader(true)
            setHeader(PaymentTypeHeaderItem(R.string.common_menu_wallets_title))
        }
    }

    private val cardsSection: CurrencyAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CurrencyAdapter().apply {
            setHasHeader(true)
            setHeader(PaymentTypeHeaderItem(R.string.card_cards))
            setFooter(addCardSection)
        }
    }

    private val transfersSection: CurrencyAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CurrencyAdapter().apply {
            setHasHeader(true)
            setHeader(PaymentTypeHeaderItem(R.string.transfers))
        }
    }

    private val accountsSection: CurrencyAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CurrencyAdapter().apply {
            setHasHeader(true)
            setHeader(PaymentTypeHeaderItem(R.string.menu_accounts))
        }
    }

    override fun setCards(list: List<Item<*>>?) {
        // A null list is submitted as empty, which clears the cards section.
        cardsSection.submitList(list ?: kotlin.collections.emptyList())
    }

    override fun setFiatWallets(list: List<Item<*>>) {
        fiatAccountsSection.submitList(list)
    }

    override fun setBankAccounts(list: List<BindableItem<out ViewBinding>>) {
        transfersSection.submitList(list)
    }

    override fun setCryptoWallets(list: List<Item<*>>, withOtherWallet: Boolean) {
        when {
            // For example, three wallets with withOtherWallet true become four rows, with the
            // other-wallet action last.
            withOtherWallet -> walletsSection.submitList(list + otherWalletSection)
            else -> walletsSection.submitList(list)
        }
    }

    override fun setOtherWallets(list: List<Item<*>>) {
        otherSection.submitList(list)
    }

    override fun setIbanAccounts(list: List<BindableItem<out ViewBinding>>) {
        accountsSection.submitList(list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.paymentTypeList.apply {
            val padding = view.resources.getDimensionPixelOffset(R.dimen.default_padding)
            addItemDecoration(HorizontalPaddingDecoration(padding))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = StickyHeadersLinearLayoutManager<HighlightItemDelegate>(context)
            // The qualified this is needed because inside apply, a bare adapter would mean
            // RecyclerView.adapter.
            adapter = this@PaymentTypeFragment.adapter
        }
    }

    /**
     * Back navigation is handed to the presenter.
     */
    override fun onNavigateBack() {
        presenter.goBack()
    }

    /**
     * Resolved on every access, so it is null when the parent does not implement Listener, and
     * clicks then do nothing.
     */
    private val listener: Listener?
        get() = parentFragment as? Listener
}
