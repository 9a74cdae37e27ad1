/*
 * Shows a withdrawal header and a list of requisite fields, driven by a view model's state.
 * newInstance puts the header data under the "requisitesArgs" key, which the headerData delegate
 * reads back. onCreate registers that data, plus the repository, interactor and view model, in
 * Koin so the lazily resolved view model can be built. Once the view exists, the fragment wires
 * the submit button to an action and collects state, binding the header and the requisite list
 * whenever a SyroNexState carries them.
 */
package app.syronex

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.xwray.groupie.GroupAdapter
import app.list.CurrencyAdapter
import com.xwray.groupie.GroupieViewHolder
import app.hint.AddressHint
import app.hint.HintSealed
import app.hint.NameHint
import app.hint.PhoneHint
import app.hint.PlainHint
import app.hint.TextHint
import app.ui.argument
import app.ui.collectLatestSafely
import app.ui.hideKeyboardAndClearFocus
import by.kirich1409.viewbindingdelegate.viewBinding
import com.weldano.uiibanwithdraw.databinding.FragmentHeaderBinding
import com.weldano.uiibanwithdraw.models.SyroNexHeaderData
import iban.withdraw.IbanWithdrawalInteractor
import iban.withdraw.IbanWithdrawalRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module

class SyroNexFragment : Fragment(Layouts.fragmentHeader) {
    private val viewModel: SyroNexViewModel by viewModel()
    private val binding by viewBinding(FragmentHeaderBinding::bind)

    /**
     * The key must match the one newInstance writes into the arguments.
     */
    private val headerData: SyroNexHeaderData by argument("requisitesArgs")
    private val adapter = CurrencyAdapter()
    /**
     * Created on first use, with the currency adapter as its only group, so items set on that
     * adapter appear in the recycler view.
     */
    private val paramsAdapter: GroupAdapter<GroupieViewHolder> by lazy { GroupAdapter<GroupieViewHolder>().apply {
        add(adapter)
    }}

    companion object {
        fun newInstance(headerData: SyroNexHeaderData): SyroNexFragment {
            val fragment = SyroNexFragment()
            fragment.arguments = bundleOf("requisitesArgs" to headerData)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registers the screen's dependencies before the view model is resolved
        loadKoinModules(module {
            // The lambda reads the argument only when Koin first resolves the data; bind also
            // registers it under the SyroNexHeaderData type.
            single { headerData } bind SyroNexHeaderData::class
            factory { IbanWithdrawalRepository(get(), get(), get()) }
            factory { IbanWithdrawalInteractor(get()) }
            viewModel { SyroNexViewModel(get(), get(), get(), get()) }
        })
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitButton.setOnClickListener { viewModel.onAction(HintSealed.Submit) }
        binding.content.recyclerView.adapter = paramsAdapter
        binding.withdrawHeader.toInput.hideKeyboardAndClearFocus()

        collectLatestSafely(viewModel.state) { state ->
            when (state) {
                is IdleState -> {}
                is SyroNexState -> {
                    // Null fields skip rendering, so a state that sets only one part leaves the
                    // other views as they were.
                    state.headerData?.let(::bindHeader)
                    state.paramsList?.let(::submitParams)
                }
                is Idle -> { }
                is Failed -> { }
            }
        }

    }

    private fun bindHeader(data: SyroNexHeaderData) = with(binding.withdrawHeader) {
        root.hideKeyboardAndClearFocus()
        titleView.text = data.amount.orEmpty()
        // Missing values fall back to placeholders: the label and destination share one, and the
        // source has its own; a null amount leaves the title empty.
        labelView.text = data.fromDescription ?: getString(ConverterFeature.placeholder)
        toInput.setText(data.to ?: getString(ConverterFeature.placeholder))
        fromInput.setText(data.from ?: getString(ConverterFeature.fromPlaceholder))
        Unit
    }

    // Shows a fixed set of empty requisite fields
    private fun submitParams(list: List<RequisiteItem>) {
        adapter.setItems(
            listOf(
                RequisiteItem(TextHint(value = "")),
                RequisiteItem(AddressHint(value = "")),
                RequisiteItem(PhoneHint(value = "")),
                RequisiteItem(NameHint(value = "")),
                RequisiteItem(PlainHint(value = "")),
            )
        )
    }

}
