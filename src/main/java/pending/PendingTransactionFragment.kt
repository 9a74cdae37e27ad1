/*
 * Shows the pending state of a transaction whose TransactionState arrives through the fragment
 * arguments set in newInstance. The state is read lazily and registered in a Koin module, so the
 * presenter's constructor can resolve it along with its other dependencies. The view itself only
 * pads its insets, adjusts its parent sheet and forwards back navigation to the presenter.
 */
package pending

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentPendingTransactionBinding
import com.weldano.models.entity.TransactionState
import app.base.BaseView
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.module
import app.sheet.SheetControl
import app.ui.LazyProperty
import app.ui.applyPaddingInsets

class PendingTransactionFragment : BaseViewBindingFragment<FragmentPendingTransactionBinding>(FragmentPendingTransactionBinding::inflate),
    BaseView {

    companion object {
        private const val TRANSACTION_STATE_KEY = "transaction_state_key"

        /**
         * Callers should use this factory, since the lazy property below reads the state only from
         * the arguments under this key.
         */
        fun newInstance(transactionState: TransactionState): PendingTransactionFragment {
            return PendingTransactionFragment().apply {
                arguments = bundleOf(TRANSACTION_STATE_KEY to transactionState)
            }
        }
    }

    // Read lazily from the fragment arguments
    private val transactionState: TransactionState by LazyProperty { fragment: Fragment ->
        val value = fragment.arguments?.get(TRANSACTION_STATE_KEY)
        if (value != null && value !is TransactionState) {
            throw ClassCastException("Property $TRANSACTION_STATE_KEY has different class type")
        }
        value as TransactionState
    }

    lateinit var presenter: PendingTransactionPresenter

    override fun getKoinModule() = module {
        // Binds the argument state so that one of the presenter's get() calls can resolve it.
        factory { transactionState }
        factory { PendingTransactionPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }

    fun providePresenter(): PendingTransactionPresenter = getKoinScope().get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.applyPaddingInsets(
            applyLeft = true
        )

        (parentFragment as? SheetControl)?.apply {
            setIconActive(true)
            setCloseVisible(false)
        }
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }

}
