/*
 * Bottom-sheet page offering three transaction options; each click first dismisses the hosting
 * sheet and then asks the presenter to navigate, while the presenter decides through
 * setButtonsEnabled whether the second option is usable.
 */
package ui.transaction.type

import android.os.Bundle
import android.view.View
import app.sheet.BottomSheetContainerFragment
import app.sheet.SheetControl
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentTransactionTypeBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module

class TransactionTypeFragment : BaseViewBindingFragment<FragmentTransactionTypeBinding>(FragmentTransactionTypeBinding::inflate), TransactionTypeView {

    lateinit var presenter: TransactionTypePresenter

    fun providePresenter(): TransactionTypePresenter = getKoinScope().get()

    companion object {
        fun create(): TransactionTypeFragment = TransactionTypeFragment()
    }

    /**
     * Factory scope: each lookup builds a fresh presenter, resolving its four constructor
     * dependencies from Koin.
     */
    override fun getKoinModule(): Module = module {
        factory { TransactionTypePresenter(get(), get(), get(), get()) }
    }

    /**
     * Only layoutSecond is toggled; when disabled it is dimmed to 60% opacity and stops taking
     * clicks.
     */
    override fun setButtonsEnabled(enabled: Boolean) {
        binding.layoutSecond.apply {
            isClickable = enabled
            alpha = if (enabled) 1f else 0.6f

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? SheetControl)?.apply {
            setCloseVisible(false)
            setIconActive(false)
        }

        with(binding) {
            layoutFirst.setOnClickListener {onFromWalletClicked(it) }
            layoutThird.setOnClickListener { onSelectorClicked(it) }
            layoutSecond.setOnClickListener { onCryptoClicked(it) }
        }
    }

    /**
     * Hard cast, so this fragment must sit inside a BottomSheetContainerFragment or the click
     * throws ClassCastException; the sheet is closed before navigation starts.
     */
    private fun onFromWalletClicked(view: View) {
        (parentFragment as BottomSheetContainerFragment).dismiss()
        presenter.openFromWallet()
    }

    private fun onSelectorClicked(view: View) {
        (parentFragment as BottomSheetContainerFragment).dismissAllowingStateLoss()
        presenter.openSelector()
    }

    private fun onCryptoClicked(view: View) {
        (parentFragment as BottomSheetContainerFragment).dismissAllowingStateLoss()
        presenter.openTransactionScreen()
    }

    override fun onNavigateBack() {
        presenter.closeFlow()
    }

}
