/*
 * Shows the outcome screen of an IBAN transaction from an IbanDetails object that newInstance
 * stores in the fragment arguments. onViewCreated pads the actions area for the navigation bar,
 * then calls bindStatus and then bindButtons. bindStatus colours and fills the icon and texts from
 * the transaction status and payment type. bindButtons sets the button labels and debounced click
 * handlers that either start a new buy-selector flow or leave the flow. The argument key must be
 * the same in newInstance and in details.
 */
package app.exchange4

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.flow.FlowRouter
import app.auth.AppRouter
import app.ui.LazyProperty
import app.ui.debounce
import app.ui.formatCurrencyAmount
import app.ui.getFragmentColor
import app.ui.hideKeyboardAndClearFocus
import app.ui.loadCurrencyIcon
import by.kirich1409.viewbindingdelegate.viewBinding
import com.weldano.app.R
import com.weldano.core.databinding.FragmentResultBinding
import com.weldano.models.entity.Currency
import com.weldano.models.entity.response.iban.IbanDetails
import com.weldano.models.entity.response.iban.IbanTransaction.TransactionStatus
import com.weldano.models.entity.response.iban.IbanTransaction.TransactionType
import com.weldano.ui.transaction.topup.TransactionInitialScreen
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.android.ext.android.inject

class IbanResultFragment : Fragment(R.layout.fragment_result) {
    /**
     * Read lazily from the arguments on first use. A value of another type throws
     * ClassCastException, and a missing value also fails the cast because the type is non-null.
     */
    private val details: IbanDetails by LazyProperty { fragment: Fragment ->
        val key = "iban_successful_transaction"
        val value = fragment.arguments?.get(key)
        if (value != null && value !is IbanDetails) {
            throw ClassCastException("Property " + key + " has different class type")
        }
        value as IbanDetails
    }
    private val binding: FragmentResultBinding by viewBinding(FragmentResultBinding::bind)
    private val router: FlowRouter by inject()

    private fun bindButtons(binding: FragmentResultBinding) {
        // This label is used only when the status is Completed. Any other status shows
        // iban_try_again instead, so a Sell that did not complete reads as try again rather than
        // sell more.
        val text = when (details.paymentType) {
            TransactionType.ValreNor, TransactionType.Buy -> R.string.payment_notification_button_success
            TransactionType.FiatSell, TransactionType.Sell -> R.string.common_sell_more_crypto_btn
            else -> R.string.common_retry_btn
        }
        binding.primaryButton.text = getString(
            if (details.status in listOf(TransactionStatus.Completed)) text else R.string.iban_try_again
        )

        // Clicks are debounced on the view's lifecycle scope, or on a main scope when the view has no owner
        val primaryButton: View = binding.primaryButton
        val primaryScope: CoroutineScope =
            ViewTreeLifecycleOwner.get(primaryButton)?.lifecycleScope ?: MainScope()
        val onPrimaryClick = debounce(400L, primaryScope) { _: View ->
            router.backTo(null)
            when (details.paymentType) {
                TransactionType.ValreNor, TransactionType.Buy -> openIbanToWallet()
                TransactionType.FiatSell, TransactionType.Sell -> openWalletToIban()
                else -> {}
            }
        }
        primaryButton.setOnClickListener { onPrimaryClick(it) }

        val secondaryButton: View = binding.secondaryButton
        val secondaryScope: CoroutineScope =
            ViewTreeLifecycleOwner.get(secondaryButton)?.lifecycleScope ?: MainScope()
        // Leaves the flow whatever the status or payment type.
        val onSecondaryClick = debounce(400L, secondaryScope) { _: View ->
            router.exit()
        }
        secondaryButton.setOnClickListener { onSecondaryClick(it) }
    }

    private fun bindStatus(binding: FragmentResultBinding) {
        // Completed gets white and every other status gets primary_error. The colour goes to each
        // TextView directly inside detailsLayout (nested views are not reached) and is tinted over
        // the icon with SRC_ATOP.
        val color: Int = getFragmentColor(
            when (details.status) {
                TransactionStatus.Completed -> R.color.white
                else -> R.color.primary_error
            }
        )
        for (view in binding.detailsLayout.children.filter { it is TextView }) {
            (view as TextView).setTextColor(color)
        }
        binding.iconView.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
        // The currency icon is loaded only when the recipient currency and its code are present.
        // Otherwise the icon keeps its layout drawable, still tinted.
        details.recipientCurrency?.code?.let { code ->
            loadCurrencyIcon(binding.iconView, code)
        }

        // Unknown shows the try-again text, and any other unmatched type shows an empty string.
        binding.statusText.text = when (details.paymentType) {
            TransactionType.ValreNor, TransactionType.Buy -> getString(R.string.iban_transaction_fiat_buy_at_crypto)
            TransactionType.FiatSell, TransactionType.Sell ->
                getString(R.string.iban_transaction_fiat_buy_at_fiat, details.recipientCurrency?.code)
            TransactionType.Unknown -> getString(R.string.iban_try_again)
            else -> ""
        }

        // The title shows the received amount with a + sign. For buys the code comes from the
        // recipient currency if it is Crypto, else from the source currency. For example, a Buy
        // whose recipient is Crypto BTC formats recipientAmount with BTC. A missing currency gives
        // an empty code.
        binding.titleText.text = when (details.paymentType) {
            TransactionType.ValreNor, TransactionType.Buy -> {
                val currencyCode = (if (details.recipientCurrency is Currency.Crypto) details.recipientCurrency
                else details.sourceCurrency)?.code ?: ""
                String.format(
                    "+%s",
                    details.recipientAmount?.let { it.toDouble().formatCurrencyAmount(currencyCode) },
                    currencyCode
                )
            }
            // For sells the code comes from the fiat side: the recipient currency if it is Fiat,
            // else the source currency.
            TransactionType.FiatSell, TransactionType.Sell -> {
                val currencyCode = (if (details.recipientCurrency is Currency.Fiat) details.recipientCurrency
                else details.sourceCurrency)?.code ?: ""
                String.format(
                    "+%s",
                    details.recipientAmount?.let { it.toDouble().formatCurrencyAmount(currencyCode) },
                    currencyCode
                )
            }
            else -> null
        }

        // The subtitle shows the amount spent. For buys it takes the fiat currency code; for sells
        // it takes the crypto code and formats sourceAmount with it. A null sourceAmount on a sell
        // leaves the text null.
        binding.subtitleText.text = when (details.paymentType) {
            TransactionType.ValreNor, TransactionType.Buy -> {
                val currencyCode = (if (details.recipientCurrency is Currency.Fiat) details.recipientCurrency
                else details.sourceCurrency)?.code ?: ""
                String.format("-%s %s", details.sourceAmount, currencyCode)
            }
            TransactionType.FiatSell, TransactionType.Sell -> {
                val currencyCode = (if (details.sourceCurrency is Currency.Crypto) details.sourceCurrency
                else details.recipientCurrency)?.code ?: ""
                details.sourceAmount?.let { it.toDouble().formatCurrencyAmount(currencyCode) }
            }
            else -> null
        }
    }

    /**
     * Opens the buy selector set to move EUR fiat from IBAN to wallet; openWalletToIban below is
     * the reverse direction.
     */
    private fun openIbanToWallet() {
        router.startFlowScreen(
            AppRouter.openBuySelector(TransactionInitialScreen.FromIbanToWallet(Currency.Fiat("EUR")))
        )
    }

    private fun openWalletToIban() {
        router.startFlowScreen(
            AppRouter.openBuySelector(TransactionInitialScreen.FromWalletToIban(Currency.Fiat("EUR")))
        )
    }

    /**
     * Status is bound before the buttons, and the keyboard is hidden last so no field keeps focus
     * on the result screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionsLayout.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }
        bindStatus(binding)
        bindButtons(binding)
        hideKeyboardAndClearFocus(binding.root)
    }

    companion object {
        /**
         * The key here must match the one details reads.
         */
        fun newInstance(transactions: IbanDetails): IbanResultFragment {
            return IbanResultFragment().apply {
                arguments = bundleOf("iban_successful_transaction" to transactions)
            }
        }
    }
}
