/*
 * Hosts one converter screen at a time as a child fragment, picked by a ConverterType taken from
 * the arguments and later from relay events. onCreate subscribes to ConverterEventRelay and seeds
 * converterTypeLive; onViewCreated observes it, sets the payment type on AccountService, then
 * updates the child tagged with the type's class simple name or replaces the container with a new
 * one. showSubtitle and the update path find the child by that same tag, so it must match what
 * showFragment uses. Sheet calls are recorded and forwarded to a parent SheetControl.
 */
package app.exchange4

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsDispatcher
import app.converter.buy.BuyConverterFragment
import app.converter.buy2.ValreNorFragment
import app.converter.zentedor.ZenteDorConverterFragment
import app.flow.FlowRouter
import app.melberex.ZenteDorInvoiceFragment
import app.elvirix.ConverterSellFragment
import app.syronex.SyroNexFragment
import app.currency2.CurrencyActions
import app.sheet.SheetControl
import app.topup2.TopUpConverterFragment
import app.wallet3.AccountService
import app.withdraw.WithdrawWalletFragment
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.analytics.ConverterTypeAnalytics
import com.weldano.core.databinding.LayoutContainerBinding
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.weldano.models.entity.IBANWallet
import com.weldano.models.entity.PaymentType
import com.weldano.transactions.models.RequisitesHeaderData
import com.weldano.uiibanwithdraw.models.SyroNexHeaderData
import converter.event.ConverterEvent
import converter.event.ConverterEventRelay
import converter.sell.SellConverterFragment
import io.reactivex.disposables.Disposable
import emptyaccount.EmptyAccountFragment
import logging.Logger2
import org.koin.android.ext.android.getKoinScope
import requisites.RequisitesFragment
import io.reactivex.rxkotlin.subscribeBy

class ConverterContainerFragment : BaseViewBindingFragment<LayoutContainerBinding>(LayoutContainerBinding::inflate), SheetControl,
    CurrencyActions {

    /**
     * Holds the relay subscription made in onCreate, so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    private val sessionManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<FlowRouter>() }
    private val viewModel by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<AccountService>() }
    private val analyticsTracker by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<AnalyticsDispatcher>() }
    /**
     * Resolved from the Koin scope on first access, which happens in onCreate when the relay is
     * subscribed.
     */
    private val systemNotifier by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<ConverterEventRelay>() }
    /**
     * Records the last value passed to setIconActive, as isVisibleToUser does for setCloseVisible.
     */
    private var isSelected = true
    private var isVisibleToUser = true
    /**
     * Single source of which converter is shown: set directly from the arguments and through
     * postValue from relay events, which may arrive off the main thread.
     */
    private val converterTypeLive = MutableLiveData<ConverterType>()

    /**
     * Crypto currency events from the relay end here, and the empty body leaves the screen
     * unchanged.
     */
    override fun showTitle(title: String) {}

    override fun setIconActive(value: Boolean) {
        // The safe cast makes forwarding a no-op when the parent is not a SheetControl.
        isSelected = value
        (parentFragment as? SheetControl)?.setIconActive(value)
    }

    override fun setCloseVisible(value: Boolean) {
        isVisibleToUser = value
        (parentFragment as? SheetControl)?.setCloseVisible(value)
    }

    companion object {
        const val ARG_CONVERTER_TYPE = "converter_type_master"

        /**
         * Supplies the argument that onCreate requires; without it onCreate throws.
         */
        fun newInstance(initializeType: ConverterType) = ConverterContainerFragment().apply {
            arguments = bundleOf(ARG_CONVERTER_TYPE to initializeType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first lambda handles stream errors by logging them. Type changes are posted for the
        // observer in onViewCreated, a fiat currency change sets its code as the subtitle, and a
        // crypto change goes to showTitle.
        disposable = systemNotifier.events.subscribeBy({ Logger2.error("System notifier error $it") }) { event ->
            when (event) {
                is ConverterEvent.ConverterTypeChanged -> converterTypeLive.postValue(event.converterType)
                is ConverterEvent.ConverterCurrencyChanged -> {
                    val currency = event.currency
                    when (currency) {
                        is Currency.Fiat -> showSubtitle(currency.code())
                        is Currency.Crypto -> showTitle(currency.code())
                    }
                }
                is ConverterEvent.WalletAddressParsed -> {}
                else -> {}
            }
        }
        // A missing or null argument ends in a NullPointerException whose message names
        // ConverterType.
        arguments?.getParcelable<ConverterType>(ARG_CONVERTER_TYPE)?.let {
            converterTypeLive.value = it
        } ?: throw NullPointerException("Call newInstance method with ${ConverterType::class.simpleName}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription follows the fragment's lifecycle, not the view's, so events keep
        // updating converterTypeLive while no view exists.
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so a recreated view gets the current value again and shows
        // or updates its child.
        converterTypeLive.observe(viewLifecycleOwner) {
            // Sell, IbanValreNorInvoice and QR set the payment type from the recipient; every
            // other type sets it from the source.
            when (it) {
                is ConverterType.Sell, is ConverterType.IbanValreNorInvoice, is ConverterType.QR ->
                    viewModel.setPaymentType(it.recipient)
                is ConverterType.Buy, is ConverterType.Withdraw, is ConverterType.ValreNor, is ConverterType.IbanValreNor,
                is ConverterType.IbanFiatSell, is ConverterType.SyroNex, is ConverterType.IbanTransfer,
                is ConverterType.IbanFiatDeposit ->
                    viewModel.setPaymentType(it.source)
            }

            // For ConverterType.Buy the tag is "Buy", so a second Buy value reaches the existing
            // child instead of replacing it.
            val tag = it::class.simpleName
            val currentFragment = childFragmentManager.findFragmentByTag(tag)

            // The hard casts depend on showFragment having put the matching fragment class under
            // this tag. IbanTransfer, IbanFiatDeposit and SyroNex leave an existing child
            // untouched.
            if (currentFragment != null) {
                when (it) {
                    is ConverterType.Buy -> (currentFragment as BuyConverterFragment).changeConverterType(it)
                    is ConverterType.Sell -> (currentFragment as SellConverterFragment).bindConverter(it)
                    is ConverterType.QR -> (currentFragment as TopUpConverterFragment).updateConverterType(it)
                    is ConverterType.ValreNor -> (currentFragment as ValreNorFragment).updateBuy(it)
                    is ConverterType.IbanFiatSell -> (currentFragment as ConverterSellFragment).updateConverterType(it)
                    is ConverterType.IbanValreNorInvoice -> (currentFragment as ZenteDorInvoiceFragment).onInvoiceLoaded(
                        it
                    )
                    is ConverterType.IbanValreNor -> (currentFragment as ZenteDorConverterFragment).updateConverterType(it)
                    is ConverterType.Withdraw -> (currentFragment as WithdrawWalletFragment).updateConverterAndSend(it)
                    is ConverterType.IbanTransfer,
                    is ConverterType.IbanFiatDeposit -> {
                    }
                    is ConverterType.SyroNex -> {
                    }
                }
            } else {
                // Analytics fire only when some child already exists, meaning a switch between
                // converters. Starting on Buy sends nothing, and a later Sell event sends Sell's
                // source and recipient.
                if (childFragmentManager.fragments.isNotEmpty()) {
                    analyticsTracker.onConverterType(
                        ConverterTypeAnalytics(
                            source = it.source.toAnalyticsType(),
                            recipient = it.recipient.toAnalyticsType()
                        )
                    )
                }
                showFragment(it, tag)
            }
        }
    }

    override fun onNavigateBack() {
        // Back navigation leaves the whole flow through FlowRouter rather than popping child
        // fragments.
        sessionManager.exit()
    }

    override fun showSubtitle(subtitle: String) {
        // Before any type is set there is no tag to look up, so the subtitle is dropped.
        val converterType = converterTypeLive.value ?: return
        val currentFragment = childFragmentManager.findFragmentByTag(
            converterType::class.simpleName
        )

        // A ConverterFragment is tried first, then the same tag is tried as a
        // BaseTopUpWalletFragment; any other child ignores the subtitle.
        if (currentFragment is ConverterFragment<*, *>) {
            currentFragment.showSubtitle(subtitle)
        } else {
            val currentFragment = childFragmentManager.findFragmentByTag(
                converterType::class.simpleName
            )

            if (currentFragment is BaseTopUpWalletFragment) {
                currentFragment.showSubtitle(subtitle)
            }
        }
    }

    private fun showFragment(converterType: ConverterType, tag: String?) {
        // replace removes whatever sits in R.id.container and adds the new child under the tag.
        // commitNowAllowingStateLoss runs at once, so findFragmentByTag sees the child straight
        // away, and it does not throw if state was already saved. IbanTransfer, SyroNex and
        // IbanFiatDeposit screens are built from fixed header values, not from converterType.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                when (converterType) {
                    is ConverterType.Buy -> BuyConverterFragment.createInstance(converterType)
                    is ConverterType.Sell -> SellConverterFragment.newInstance(converterType)
                    is ConverterType.QR -> TopUpConverterFragment.newInstance(converterType)
                    is ConverterType.Withdraw -> WithdrawWalletFragment.newInstance(converterType)
                    is ConverterType.ValreNor -> ValreNorFragment.newInstance(converterType)
                    is ConverterType.IbanValreNor -> ZenteDorConverterFragment.newInstance(converterType)
                    is ConverterType.IbanFiatSell -> ConverterSellFragment.newInstance(converterType)
                    is ConverterType.IbanValreNorInvoice -> ZenteDorInvoiceFragment.newInstance(converterType)
                    is ConverterType.IbanTransfer -> RequisitesFragment.newInstance(RequisitesHeaderData())
                    is ConverterType.SyroNex -> SyroNexFragment.newInstance(SyroNexHeaderData())
                    is ConverterType.IbanFiatDeposit -> EmptyAccountFragment.newInstance(IBANWallet("new account in ", "EUR", 0.0))
                },
                tag
            )
            .commitNowAllowingStateLoss()
    }

    /**
     * Maps payment types to analytics names. Note that BankAccount is reported as MelbeRex, and
     * the Ext types as ValreNor and FiatSell.
     */
    private fun PaymentType.toAnalyticsType(): ConverterTypeAnalytics.Type {
        // This when is a returned expression and so must be exhaustive: a new PaymentType subtype
        // fails to compile here until it is mapped.
        return when (this) {
            is PaymentType.Card -> ConverterTypeAnalytics.Type.Card
            is PaymentType.FriendWallet -> ConverterTypeAnalytics.Type.FriendWallet
            is PaymentType.IbanTransfer -> ConverterTypeAnalytics.Type.IbanTransfer
            is PaymentType.Wallet -> ConverterTypeAnalytics.Type.Wallet
            is PaymentType.FiatWallet -> ConverterTypeAnalytics.Type.FiatWallet
            is PaymentType.IbanValreNorExt -> ConverterTypeAnalytics.Type.ValreNor
            is PaymentType.IbanFiatSellExt -> ConverterTypeAnalytics.Type.FiatSell
            is PaymentType.BankAccount -> ConverterTypeAnalytics.Type.MelbeRex
        }
    }
}
