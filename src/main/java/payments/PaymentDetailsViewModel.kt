/*
 * Builds, once at construction, the rows of a payment details screen from the given
 * PaymentDetails. The rows are a title, then the conversion sums if present, then the IBAN
 * transfer instructions if present. Each requisite row gets copyToClipboard as its callback, so
 * its value can be copied. The finished list is published through state, which starts Idle and
 * becomes Loaded after a one-second delay. onClose leaves the flow through the router.
 */
package payments

import com.xwray.groupie.viewbinding.BindableItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.weldano.models.entity.response.iban.PaymentDetails
import app.ui.ClipboardHelper
import app.ui.LocalizedResources
import app.api2.DispatcherProvider
import ui.items.PaymentDetailsTitleItem
import ui.items.RequisiteDataItem
import ui.items.TextValueItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.currency.RequisiteData
import app.res.StringIds
import app.flow.FlowRouter

class PaymentDetailsViewModel(
    private val clipboard: ClipboardHelper,
    private val dispatchers: DispatcherProvider,
    private val initialData: PaymentDetails,
    private val rm: LocalizedResources,
    private val router: FlowRouter
) : ViewModel() {

    /**
     * Screen states exposed through state. Loaded carries the finished rows in display order.
     */
    sealed class ViewState {
        object Idle : ViewState()
        class Failed(private val message: Throwable) : ViewState()
        class Loaded(val data: List<BindableItem<out ViewBinding>>) : ViewState()
    }

    /**
     * Starts as Idle so collectors have a value before the rows are published. StateFlow gives new
     * collectors only the latest state.
     */
    private val _state = MutableStateFlow<ViewState>(ViewState.Idle)
    val state: StateFlow<ViewState> = _state.asStateFlow()

    init {
        // Runs in init, so the rows reflect initialData as passed and are never rebuilt
        // afterwards.
        buildViewData()
    }

    fun onClose() {
        router.exit()
    }

    private fun copyToClipboard(text: String) {
        clipboard.setClipboardText(text)
    }

    private fun buildViewData() {
        val items = mutableListOf<BindableItem<out ViewBinding>>()

        items += PaymentDetailsTitleItem()

        // For example, source 100, sourceCurrency EUR and recipient 108.5 give a row labelled "100
        // EUR =" with value "108.5". A null recipient shows an empty value. The rate, fee and
        // total rows are each added only when non-null.
        initialData.sums?.let { sums ->
            items += TextValueItem("${sums.source} ${sums.sourceCurrency} =", sums.recipient.orEmpty())

            sums.rate?.let {
                items += TextValueItem("1 ${sums.sourceCurrency} =", it)
            }

            sums.fee?.let {
                items += TextValueItem(rm.getString(StringIds.fee), it)
            }

            // total appears twice: once as a text row and once as a copyable transfer-amount row.
            sums.total?.let {
                items += TextValueItem(rm.getString(StringIds.total), it, true)
                val requisiteItem = RequisiteData(StringIds.transferAmount, it)
                items += RequisiteDataItem(requisiteItem, this::copyToClipboard)
            }
        }

        // These rows are added in a fixed order. Address rows join street, city and country with
        // commas, so Main St, Berlin and DE give "Main St, Berlin, DE".
        initialData.ibanDetails?.instructions?.let { instructions ->
            items += RequisiteDataItem(
                RequisiteData(StringIds.iban, instructions.iban), ::copyToClipboard)
            items += RequisiteDataItem(
                RequisiteData(StringIds.swift, instructions.swift), ::copyToClipboard)
            // Only the recipient name and bank address rows set collapse = true.
            items += RequisiteDataItem(
                RequisiteData(StringIds.recipientName, instructions.fullName, collapse = true), ::copyToClipboard)
            items += RequisiteDataItem(
                RequisiteData(StringIds.recipientCountry, instructions.address.country), ::copyToClipboard)
            items += RequisiteDataItem(
                RequisiteData(StringIds.recipientAddress, "${instructions.address.street}, ${instructions.address.city}, ${instructions.address.country}"), ::copyToClipboard)
            items += RequisiteDataItem(
                RequisiteData(StringIds.bankCountry, instructions.bankAddress.country), ::copyToClipboard)
            items += RequisiteDataItem(
                RequisiteData(StringIds.bankAddress, "${instructions.bankAddress.street}, ${instructions.bankAddress.city}, ${instructions.bankAddress.country}",
                    collapse = true), ::copyToClipboard)
        }

        // items is fully built before this point; the coroutine only waits one second and then
        // publishes it. If viewModelScope is cancelled first, state stays Idle.
        viewModelScope.launch(dispatchers.ioDispatcher) {
            delay(1000)
            _state.value = ViewState.Loaded(items)
        }
    }
}
