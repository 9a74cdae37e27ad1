/*
 * Hosts the descriptor-entry screen of purchase verification. It reads a TransactionState from its
 * arguments and exposes it, with the presenter, through a Koin module. It forwards the typed text
 * and back navigation to TransactionVerifyPresenter, which drives the screen back through
 * showDescriptor and setLoading.
 */
package app.verify2

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.sheet.SheetControl
import app.ui.LazyProperty
import app.ui.hideKeyboardAndClearFocus
import app.ui.showKeyboard
import base.BaseViewBindingFragment
import com.weldano.app.R
import com.weldano.core.databinding.FragmentVerifyDescriptorBinding
import com.weldano.models.entity.TransactionState
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module

class VerifyDescriptorFragment: BaseViewBindingFragment<FragmentVerifyDescriptorBinding>(FragmentVerifyDescriptorBinding::inflate),
    DescriptorView {

    companion object {
        fun newInstance(transactionState: TransactionState): Fragment = VerifyDescriptorFragment().apply {
            arguments = bundleOf("descriptor_data_key" to transactionState)
        }
    }

    /**
     * Read lazily from the argument written by newInstance; a value of another type throws
     * ClassCastException, and a missing argument also fails at the cast to the non-null type.
     */
    private val descriptorData: TransactionState by LazyProperty { fragment: Fragment ->
        val key = "descriptor_data_key"
        val value: Any? = fragment.arguments?.get(key)
        if (value != null && value !is TransactionState) {
            throw ClassCastException("Property $key has different class type")
        }
        value as TransactionState
    }

    /**
     * The single binding supplies the TransactionState the presenter needs; each get() in the
     * factory is resolved by type, and a new presenter is built per request.
     */
    override fun getKoinModule(): Module = module {
        single { descriptorData }

        factory {
            TransactionVerifyPresenter(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    fun resolvePresenter(): TransactionVerifyPresenter = getKoinScope().get()

    /**
     * Must be assigned before the button is clicked or back navigation happens, or access throws.
     */
    lateinit var presenter: TransactionVerifyPresenter

    override fun showDescriptor(descriptor: String) {
        binding.textFirst.text =
            getString(R.string.descriptor_transaction_currency_text, descriptor)
    }

    override fun setLoading(isLoading: Boolean, message: String) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        // While loading, the button stays in the layout but is hidden and cannot be tapped;
        // message is ignored.
        binding.button.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        binding.editText.hideKeyboardAndClearFocus()
    }

    override fun onResume() {
        super.onResume()
        binding.editText.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? SheetControl)?.apply {
            setIconActive(false)
            // The close control shows only when the back stack holds at least one entry; a missing
            // fragment manager counts as 0.
            setCloseVisible((parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0)
        }

        binding.editText.prefix = getString(R.string.descriptor_transaction_prefix_input_text)
        binding.button.setOnClickListener {
            presenter.confirmDescriptor(binding.editText.text.toString())
        }
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }
}
