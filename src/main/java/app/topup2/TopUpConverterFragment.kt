/*
 * Shows a wallet top-up screen inside a sheet, with a view model seeded from the fragment
 * arguments. Each emitted state rebinds the balance, currency and address texts and redraws a QR
 * code of the address with a logo over it. Taps and back navigation become TopUpEvent values
 * passed to viewModel.handleAction.
 */
package app.topup2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.sheet.SheetControl
import app.ui.collectLatestSafely
import base.BaseViewBindingFragment
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.weldano.app.R
import com.weldano.core.databinding.FragmentTopUpWalletSimpleBinding
import com.weldano.models.entity.ConverterType
import net.glxn.qrgen.android.QRCode
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class TopUpConverterFragment : BaseViewBindingFragment<FragmentTopUpWalletSimpleBinding>(
    inflate = FragmentTopUpWalletSimpleBinding::inflate
) {

    /**
     * Registers TopUpWalletVM in a Koin scope keyed to this fragment type, built through
     * constructor injection.
     */
    override fun getKoinModule(): Module = module {
        scope<TopUpConverterFragment> {
            viewModelOf(::TopUpWalletVM)
        }
    }

    /**
     * The arguments bundle from newInstance is the initial saved state; requireArguments throws if
     * the fragment has no arguments.
     */
    private val viewModel: TopUpWalletVM by stateViewModel(state = { requireArguments() })

    private fun setupViews() {
        (parentFragment as? SheetControl)?.apply {
            setIconActive(true)
            // Close is visible only when the back stack reached through parentFragment has at
            // least one entry; a null parent or manager counts as zero.
            setCloseVisible((parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0)
        }

        binding.balanceConverter.root.apply {
            setLiftOnScroll(true)
            setLiftOnScrollTargetViewId(R.id.scroll)
        }

        // Both currency buttons send the same event, told apart by the isFrom flag.
        binding.balanceConverter.fromCurrency.setOnClickListener { viewModel.handleAction(TopUpEvent.OnSourceClicked(true)) }
        binding.balanceConverter.toCurrency.setOnClickListener { viewModel.handleAction(TopUpEvent.OnSourceClicked(false)) }
        binding.balanceConverter.optionOne.setOnClickListener { viewModel.handleAction(TopUpEvent.OptionOneAltClicked) }
        binding.titleText.setOnClickListener { viewModel.handleAction(TopUpEvent.OptionOneClicked) }
        binding.submitButton.setOnClickListener { viewModel.handleAction(TopUpEvent.OptionThreeClicked) }
        binding.hintText.setOnClickListener { viewModel.handleAction(TopUpEvent.OptionFourClicked) }
    }

    /**
     * runCatching turns any encoding or drawing failure into a failed Result, which the caller
     * maps to null, clearing the image.
     */
    private fun buildQrBitmap(
        address: String,
        color: Int,
        width: Int,
        height: Int
    ) = runCatching {
        // Level H correction keeps the code readable with its middle covered by the logo. MARGIN 0
        // drops the quiet zone, and off colour 0 is fully transparent.
        var bitmap: Bitmap = QRCode.from(address)
            .withHint(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
            .withHint(EncodeHintType.MARGIN, "0")
            .withColor(color, 0)
            .withSize(width, height)
            .bitmap()

        // Draws the logo centered horizontally over the code
        requireContext().getDrawable(R.drawable.ic_logo_qr)?.let { logo: Drawable ->
            bitmap = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true)
            // Canvas needs the mutable ARGB_8888 copy. At 900 by 900 the logo is 300 by 300, drawn
            // at x = 450 - 150 = 300 and y = 300, so it is centred both ways.
            Canvas(bitmap).apply {
                drawBitmap(
                    logo.toBitmap(width / 3, height / 3),
                    width / 2 - width / 3 / 2f,
                    (height / 3).toFloat(),
                    null
                )
                save()
            }
        }
        // Without the logo drawable the plain code is returned.
        bitmap
    }

    /**
     * Context.getColor(int), used below, needs API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Every state emission rebinds all views and rebuilds the QR bitmap from scratch.
        collectLatestSafely(viewModel.viewState) { state ->
            binding.balanceConverter.apply {
                headerText.text = getString(R.string.header_wallet)
                balanceText.text = state.currencyBalance
                fromCurrency.text = state.currencyName
                toCurrency.text = state.currencyName
            }

            binding.titleText.text = state.address
            binding.footerText.isVisible = state.isShowZeroHash

            // Screen width is passed for both sides, so the code is square.
            binding.imageView.setImageBitmap(
                buildQrBitmap(
                    state.address,
                    requireContext().getColor(R.color.icon_tint),
                    Resources.getSystem().displayMetrics.widthPixels,
                    Resources.getSystem().displayMetrics.widthPixels
                ).getOrNull()
            )
            binding.progressBar.isVisible = state.inProgress
        }
    }

    fun updateConverterType(converterType: ConverterType.QR) {
        viewModel.handleAction(TopUpEvent.OnConverterTypeUpdated(converterType))
    }

    override fun onNavigateBack() {
        viewModel.handleAction(TopUpEvent.BackPressed)
    }

    companion object {
        fun newInstance(
            converterType: ConverterType.QR
        ) = TopUpConverterFragment().apply {
            arguments = bundleOf("converter_key" to converterType)
        }
    }
}
