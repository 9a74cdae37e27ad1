/*
 * Lets the user pick a source and a recipient payment type for a conversion, then opens or returns
 * to the matching converter screen. The two chosen types and the side being edited live in
 * LiveData fields, and observers on them drive the two text inputs, their hints and labels, the
 * two-page pager and the recipient filter. A selection from either list page comes back through
 * the listener methods, and each of them calls applySelection. That method maps the pair to a
 * converter type, or keeps the pick and waits for the other side when the pair cannot be mapped.
 * The two filter presenters are singletons in this fragment's Koin module and are resolved lazily
 * under fixed names.
 */
package converter

import com.github.terrakok.cicerone.androidx.FragmentScreen

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.MutableLiveData
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentConverterConfigBinding
import com.weldano.models.entity.Card
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.weldano.models.entity.PaymentType
import converter.event.ConverterEvent
import converter.event.ConverterEventRelay
import app.flow.FlowRouter
import logging.Logger2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.exchange4.ConverterContainerFragment
import app.exchange4.PaymentTypeMapper
import app.exchange4.UnsupportedConverterException
import app.paymentchoice.PaymentTypeFragment
import app.paymentchoice.TransferFilterPresenter
import app.paymentchoice.TransferFilterPresenter.RecipientFilter
import app.prefs.CurrencyHolder
import app.auth.AppRouter
import app.sheet.SheetControl
import app.ui.SimpleTextWatcher
import app.ui.argument as arg
import app.ui.showKeyboard

class ConfigConverterFragment :
    BaseViewBindingFragment<FragmentConverterConfigBinding>(FragmentConverterConfigBinding::inflate),
    PaymentTypeFragment.Listener {

    /**
     * Null until a type is picked for that side; onCreate seeds it from the fragment arguments.
     */
    private val sourceType = MutableLiveData<PaymentType?>()
    private val recipientType = MutableLiveData<PaymentType?>()

    /**
     * Read from the arguments under the same key both factory methods write; it defaults to null
     * when the key is absent.
     */
    private val sourceFilter by arg<SourceFilter>("source_filter_key", null)

    /**
     * Which input is editable and which pager page shows; its observer in onViewCreated does the
     * switching.
     */
    private val selectedSide =
            MutableLiveData<ConverterSide>()

    private val router by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<FlowRouter>()
    }


    /**
     * Despite its name this resolves the ConverterEventRelay, which applySelection uses to report
     * a new converter type to an earlier screen.
     */
    private val flowRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ConverterEventRelay>()
    }


    private val cryptoRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<CurrencyHolder>()
    }

    /**
     * The qualifier must match a name declared in getKoinModule, or resolving it fails.
     */
    private val sourcePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<TransferFilterPresenter>(named("SOURCE_PRES"))
    }

    private val recipientPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<TransferFilterPresenter>(named("RECIPIENT_PRES"))
    }

    /**
     * Forwards every edit of the source input to the source presenter as a search query, with null
     * text sent as empty.
     */
    private val sourceWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            sourcePresenter.onQueryChanged(s?.toString().orEmpty())
        }
    }

    private val recipientWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            recipientPresenter.onQueryChanged(s?.toString().orEmpty())
        }
    }

    /**
     * Builds the converter container for the mapped type.
     */
    private fun createConverterFragment(
            type: ConverterType,
            factory: FragmentFactory
    ): Fragment {
        return ConverterContainerFragment.newInstance(type)
    }

    private fun onSourceClick(view: View) {
        selectedSide.value = ConverterSide.Source
    }

    private fun onRecipientClick(view: View) {
        selectedSide.value = ConverterSide.Recipient
    }

    /**
     * Returns the crypto of a Wallet or FriendWallet and null for every other payment type.
     */
    private fun cryptoOf(type: PaymentType?): Currency.Crypto? =
            (type as? PaymentType.Wallet)?.crypto
                    ?: (type as? PaymentType.FriendWallet)?.crypto

    /**
     * Pairs the picked type with the stored type of the other side, based on the side being
     * edited; a null side throws.
     */
    private fun applySelection(type: PaymentType) {
        val (s, r) = when (selectedSide.value) {
            ConverterSide.Source -> type to recipientType.value
            ConverterSide.Recipient -> sourceType.value to type
            else -> throw NoWhenBranchMatchedException()
        }
        try {
            val target = PaymentTypeMapper.map(s, r)
            // Elvis binds tighter than the comparison, so this is true only when that back stack
            // holds at least one entry.
            val replaceThisScreen = parentFragment?.parentFragmentManager?.backStackEntryCount ?: 0 > 0
            // With history present, the new converter type is sent back through the relay and this
            // screen closes; otherwise this screen is swapped for a new converter container.
            if (replaceThisScreen) {
                flowRouter.emit(ConverterEvent.ConverterTypeChanged(target))
                router.exit()
            } else {
                router.replaceScreen(FragmentScreen(fragmentCreator = { f -> createConverterFragment(target, f) }))
            }
        } catch (e: UnsupportedConverterException) {
            // Сохраняем выбор как источник и ждем цель.
            sourceType.value = type
            // Changing the side makes the selectedSide observer move the pager to the recipient
            // page and hand focus to the recipient input.
            selectedSide.value = ConverterSide.Recipient
        }
    }

    /**
     * Two separate singletons are needed so the source list and the recipient list each keep their
     * own query and filter state.
     */
    override fun getKoinModule(): Module = module {
        single(named("SOURCE_PRES")) {
            TransferFilterPresenter(
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
            )
        }

        single(named("RECIPIENT_PRES")) {
            TransferFilterPresenter(get(), get(), get(), get(), get())
        }
    }

    /**
     * Reuses the crypto of a wallet already picked, checking the source first, then the recipient,
     * and falls back to the last crypto currency held by CurrencyHolder.
     */
    override fun onOtherWalletSelected() {
        val w = sourceType.value as? PaymentType.Wallet
                ?: recipientType.value as? PaymentType.Wallet
                ?: PaymentType.Wallet(Currency.Crypto(cryptoRepository.lastCryptoCurrency))
        applySelection(PaymentType.FriendWallet(w.crypto))
    }

    override fun onCryptoSelected(crypto: Currency.Crypto) {
        applySelection(PaymentType.Wallet(crypto))
    }

    override fun onFiatSelected(fiat: Currency.Fiat) {
        applySelection(PaymentType.BankAccount(fiat))
    }

    /**
     * The label joins the bank title and the last four digits of the number, so a card ending in
     * 3456 shows as the bank title, a dot, then 3456; a missing id is replaced with an empty
     * string.
     */
    override fun onCardSelected(card: Card) {
        applySelection(
                PaymentType.Card(
                card.id ?: "",
                "${card.bank.title}·${card.number.takeLast(4)}"
                )
        )
    }

    override fun onFiatAccountSelected(fiat: Currency.Fiat) {
        applySelection(PaymentType.IbanFiatSellExt(fiat))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val type = arguments?.getParcelable<PaymentType>("current_source_type")
        val recipient = arguments?.getParcelable<PaymentType>("current_recipient_type")

        // At least one side must be given; a screen with neither type has nothing to convert from
        // or to.
        if (type == null && recipient == null) {
            throw IllegalArgumentException("Source and recipient can't be null")
        }

        val transition = TransitionSet().apply {
            addTransition(ChangeTransform())
            addTransition(ChangeBounds())
        }
        sharedElementEnterTransition = transition

        sourceType.value = type
        recipientType.value = recipient

        // A missing side is always edited first; with both present, the saved state wins over the
        // arguments and Source is the final default.
        selectedSide.value = when {
            type == null -> ConverterSide.Source
            recipient == null -> ConverterSide.Recipient
            else -> {
                savedInstanceState?.getSerializable("current_converter_source")
                        as? ConverterSide
                    ?: arguments?.getSerializable("current_converter_source")
                        as? ConverterSide
                    ?: ConverterSide.Source
            }
        }

        Logger2.debug("Source presenter $sourcePresenter, recipient = $recipientPresenter")

        // Only the source list is filtered here; the recipient filter follows the source type
        // through its observer in onViewCreated.
        sourcePresenter.onSourceFilterChanged(sourceFilter)
    }


    override fun onResume() {
        super.onResume()
        // Shows the keyboard on whichever input is editable for the current side.
        when (selectedSide.value) {
            ConverterSide.Source -> binding.balancePanel.balanceInput.showKeyboard()
            ConverterSide.Recipient -> binding.balancePanel.amountInput.showKeyboard()
            else -> {}
        }


    }

    override fun onSaveInstanceState(outState: Bundle) {
        selectedSide.value?.let {
            // Saved under the same key onCreate reads back, so a recreated fragment keeps the side
            // being edited.
            outState.putSerializable("current_converter_source", it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.balancePanel.root.apply {
            stateListAnimator = null
            background = null
        }

        // The adapter and the side observer are attached only after runDelayed; LiveData delivers
        // the current side as soon as the observer is added, so a side set earlier is still
        // applied.
        runDelayed(300) {
            binding.pager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int = 2

                // Page 0 is the source list and page 1 the recipient list, matching the indices
                // the side observer selects.
                override fun createFragment(position: Int): Fragment {
                    val key = when (position) {
                        0 -> "SOURCE_PRES"
                        1 -> "RECIPIENT_PRES"
                        else -> ""
                    }
                    return PaymentTypeFragment.newInstance(key)
                }
            }


            selectedSide.observe(viewLifecycleOwner) {
                // Удалить watchers
                when (it) {
                    ConverterSide.Source -> {

                        // The watcher is removed before the label is written, so filling in the
                        // fixed text does not send a query to the recipient presenter.
                        binding.balancePanel.amountInput.apply {
                            setText(null)
                            removeTextChangedListener(recipientWatcher)
                            setText(recipientType.value?.label().orEmpty())
                            isFocusable = false
                            isFocusableInTouchMode = false
                        }

                        binding.balancePanel.balanceInput.apply {

                            // The watcher is added back only after clearing, so the clear does not
                            // reach the presenter as a query.
                            removeTextChangedListener(sourceWatcher)
                            text = null
                            isFocusable = true
                            isFocusableInTouchMode = true
                            showKeyboard()
                            addTextChangedListener(sourceWatcher)
                        }

                        binding.balancePanel.balanceLabel.text =
                                getString(com.weldano.app.R.string.transactions_detail_with_direction_title)

                        // Posted to the pager so the page change runs after the current layout
                        // pass.
                        binding.pager.post(
                            Runnable {
                                binding.pager.setCurrentItem(0, true)
                            }
                        )
                    }

                    // Mirror of the Source branch: the source input becomes a read-only label and
                    // the recipient input takes focus and queries.
                    ConverterSide.Recipient -> {
                        binding.balancePanel.balanceInput.apply {

                            text = null
                            removeTextChangedListener(sourceWatcher)
                            setText(sourceType.value?.label().orEmpty())
                            isFocusable = false
                            isFocusableInTouchMode = false
                        }

                        binding.balancePanel.amountInput.apply {
                            removeTextChangedListener(recipientWatcher)
                            text = null
                            isFocusable = true
                            isFocusableInTouchMode = true
                            showKeyboard()
                            addTextChangedListener(recipientWatcher)
                        }

                        binding.balancePanel.title.text =
                                getString(com.weldano.app.R.string.transaction_to)




                        binding.pager.post(
                            Runnable {
                                binding.pager.setCurrentItem(1, true)
                            }
                        )
                    }
                    else -> Unit
                }
            }
        }

        // Swiping is off, so pages change only through selectedSide.
        binding.pager.isUserInputEnabled = false

        (parentFragment as? SheetControl)?.apply {
            setIconActive(false)
            // The close button shows only when the parent's child back stack has at least one
            // entry.
            setCloseVisible(
                    this@ConfigConverterFragment.parentFragment?.childFragmentManager?.backStackEntryCount ?: 0 > 0
            )
        }

        binding.balancePanel.apply {
            sourceType.observe(viewLifecycleOwner) {
                balanceInput.hint = it?.label()
                        ?: getString(com.weldano.app.R.string.converter_select_hint)
                balanceLabel.text = it?.let { t -> getString(t.typeCode()) }

                // Narrows the recipient list to what fits the chosen source; for example a Card
                // source selects RecipientFilter.Card, and no source selects None.
                recipientPresenter.onRecipientFilterChanged(
                    when (it) {
                        null -> RecipientFilter.None
                        is PaymentType.Wallet -> RecipientFilter.Wallet
                        is PaymentType.FiatWallet -> RecipientFilter.FiatWallet
                        is PaymentType.FriendWallet -> RecipientFilter.FriendWallet
                        is PaymentType.Card -> RecipientFilter.Card
                        is PaymentType.BankAccount -> RecipientFilter.BankAccount
                        is PaymentType.IbanValreNorExt -> RecipientFilter.IbanToWallet
                        is PaymentType.IbanFiatSellExt -> RecipientFilter.WalletToIban
                        is PaymentType.IbanTransfer -> RecipientFilter.IbanTransfer
            }
                )
            }
            // Sets the recipient input's hint and the panel title; the recipient has no filter to
            // pass on.
            recipientType.observe(viewLifecycleOwner) {
                binding.balancePanel.amountInput.hint = it?.label()
                        ?: getString(com.weldano.app.R.string.converter_select_hint)
                binding.balancePanel.title.text = it?.let { t -> getString(t.typeCode()) }
            }
        }

        binding.balancePanel.balanceInput.apply {
            // Evaluated once when the view is created, so the source input is clickable only if a
            // recipient was already known then.
            isEnabled = recipientType.value != null
            setOnClickListener { onSourceClick(binding.balancePanel.balanceInput) }
        }

        binding.balancePanel.amountInput.apply {
            // Likewise the recipient input is clickable only if a source was known when the view
            // was created.
            isEnabled = sourceType.value != null
            setOnClickListener { onRecipientClick(binding.balancePanel.amountInput) }
        }
    }

    enum class SourceFilter {
        TopUp, Iban, BankAccount, None
    }

    enum class ConverterSide {
        Source,
        Recipient
    }

    override fun onNavigateBack() {

        router.exit()
    }


    override fun onFiatCurrencySelected(fiat: Currency.Fiat) {
        applySelection(PaymentType.FiatWallet(fiat))
    }

    override fun onAddCardSelected() {
        val crypto = cryptoOf(sourceType.value)
        val crypto2 = cryptoOf(recipientType.value)

        // With a card or no source, the wallet screen opens for the recipient's crypto; otherwise
        // the info screen opens for the source's crypto. Nothing happens when that side has no
        // crypto.
        if (sourceType.value is PaymentType.Card || sourceType.value == null) {
            crypto2?.let { c ->

                router.navigateTo(
                    AppRouter.openCryptoWallet(
                        c
                )
                )
            }
        } else {
            crypto?.let { c ->
                router.navigateTo(
                    AppRouter.openCryptoInfo(
                        c
                )
                )
            }
        }
    }

    companion object {


        /**
         * Passes both types plus the side to edit and fixes the source filter to None.
         */
        fun newInstance(converterType: ConverterType, selectedType: ConverterSide): ConfigConverterFragment {
            val fragment = ConfigConverterFragment()
            fragment.arguments = bundleOf(
                    "current_source_type" to converterType.source,
                    "current_recipient_type" to converterType.recipient,
                    "current_converter_source" to selectedType,
                    "source_filter_key" to SourceFilter.None
            )
            return fragment
        }

        fun newInstanceForPayment(
            payment: PaymentType,
            selectedType: ConverterSide,
            filter: SourceFilter = SourceFilter.None
        ): ConfigConverterFragment {
            val fragment = ConfigConverterFragment()

            // Only one side is filled; onCreate then edits the empty side, so passing Source with
            // a wallet stores it as the source and opens on the Recipient side.
            val sourceKey = if (selectedType == ConverterSide.Source) "current_source_type" to payment
            else "current_recipient_type" to payment

            fragment.arguments = bundleOf(
                    sourceKey,
                    "source_filter_key" to filter,
                    "current_converter_source" to selectedType
            )
            return fragment
        }
    }
}
