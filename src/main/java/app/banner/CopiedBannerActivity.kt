/*
 * Fragment that shows one wallet address: newInstance puts the address in the arguments,
 * onViewCreated shows it, and the copy button hands it to the presenter. setVisible, part of the
 * view interface, shows or hides the description text, which serves as the copied banner.
 */
package app.banner

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.argument
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentWalletAddressBinding
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Shows a wallet address with a button that copies it; a banner tells the copy was made.
 */
class CopiedBannerActivity :
    BaseViewBindingFragment<FragmentWalletAddressBinding>(FragmentWalletAddressBinding::inflate),
    CopiedBannerView {

    /**
     * Read by the click handler and onNavigateBack; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CopiedBannerPresenter

    private val address: String by argument(ARG_ADDRESS)

    override fun getKoinModule(): Module = module {
        scope<CopiedBannerActivity> {
            // One presenter per fragment scope, built from two dependencies the container
            // resolves; resolveBannerPresenter fetches it from that scope.
            scoped { CopiedBannerPresenter(get(), get()) }
        }
    }

    fun resolveBannerPresenter(): CopiedBannerPresenter = scope.get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addressText.text = address
        // The banner starts hidden each time the view is created.
        binding.descriptionText.isVisible = false
        binding.actionButton.setOnClickListener { presenter.onCopyClicked(address) }
    }

    override fun setVisible(visible: Boolean) {
        binding.descriptionText.isVisible = visible
    }

    override fun onNavigateBack() {
        presenter.goBack()
    }

    companion object {
        private const val ARG_ADDRESS = "wallet_address_key"

        /**
         * Keeping the address in the arguments bundle lets it survive the fragment being
         * recreated; the argument delegate reads it back under the same key.
         */
        fun newInstance(address: String): CopiedBannerActivity = CopiedBannerActivity().apply {
            arguments = bundleOf(ARG_ADDRESS to address)
        }
    }

    /** Moxy looks the presenter binder up by name: CopiedBannerActivity$$PresentersBinder. */
    class `$PresentersBinder` : CopiedBannerPresenterProvider()
}
