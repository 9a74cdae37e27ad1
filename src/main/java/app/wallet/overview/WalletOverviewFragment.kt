/*
 * Shows a wallet overview made of a total, up to four per-currency rows, a remainder entry and a
 * ring chart. On view creation it configures the host toolbar with a back button and subscribes to
 * the view model's overview stream. Each emitted BlockOverviewDisplay goes to updateOverview,
 * which sets the visibility of all five row groups on every call. The view model comes from the
 * Koin module declared here, and back navigation is delegated to it.
 */
package app.wallet.overview

import android.os.Bundle
import android.view.View
import app.display.BlockOverviewDisplay
import app.display.OverviewInfo
import app.manager.CurrencyResources
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.applyPaddingInsets
import app.ui.collectLatestSafely
import base.BaseViewBindingFragment
import com.weldano.core.databinding.FragmentWalletOverviewBinding
import java.math.BigDecimal
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.dsl.module

class WalletOverviewFragment : BaseViewBindingFragment<FragmentWalletOverviewBinding>(FragmentWalletOverviewBinding::inflate) {

    companion object {
        fun create() = WalletOverviewFragment()
    }

    /**
     * Koin builds a fresh view model on each request and resolves all four constructor parameters
     * by type.
     */
    override fun getKoinModule() = module {
        factory { WalletOverviewViewModel(get(), get(), get(), get()) }
    }

    val viewModel by viewModel<WalletOverviewViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button and toolbar are set up only when the host activity implements
        // ActivityConfigurable.
        if (activity is ActivityConfigurable) {
            (activity as ActivityConfigurable).setActivityConfiguration(
                ActivityConfiguration(
                    isHasBackButton = true
                ),
                binding.toolbar
            )
        }
        binding.root.applyPaddingInsets(applyLeft = true, applyRight = true)

        // The overview stream replays its latest value, so a recreated view renders the current
        // overview at once.
        collectLatestSafely(viewModel.overviewState, ::updateOverview)
    }

    private fun updateOverview(overview: BlockOverviewDisplay) {
        binding.firstLabel.text = overview.formattedTotal

        // A zero total hides every row group, shows the chart label instead and empties the chart,
        // so no slices remain from an earlier non-zero overview.
        if (overview.total == BigDecimal.ZERO) {
            binding.detailGroup.visibility = View.GONE
            binding.rowThreeGroup.visibility = View.GONE
            binding.footerGroup.visibility = View.GONE
            binding.rowTwoGroup.visibility = View.GONE
            binding.ringGroup.visibility = View.GONE
            binding.ringChartLabel.visibility = View.VISIBLE
            binding.ringChart.setValues(listOf())
        } else {
            // Each group is shown only when its own positive check passes, whatever texts the
            // blocks below write.
            binding.detailGroup.visibility =
                if (overview.isFirstPositive())
                    View.VISIBLE
                else View.GONE
            binding.rowThreeGroup.visibility =
                if (overview.isSecondPositive())
                    View.VISIBLE
                else View.GONE
            binding.footerGroup.visibility = if (overview.isThirdPositive())
                View.VISIBLE
            else View.GONE
            binding.rowTwoGroup.visibility =
                if (overview.isFourthPositive())
                    View.VISIBLE
                else View.GONE
            binding.ringGroup.visibility =
                if (overview.isOthersPositive())
                    View.VISIBLE
                else View.GONE

            // These bounds put the chart on a 0 to 100 scale before its entries are applied.
            binding.ringChart.setMinValue(0f)
            binding.ringChart.setMaxValue(100f)
            binding.ringChart.setValues(overview.createChartEntries(requireContext()))

            // A null info leaves that row's earlier texts in place. Otherwise the row shows the
            // currency name, the percentage and the balance formatted in the overview's currency.
            overview.getFirstInfo()?.let { info: OverviewInfo ->
                binding.rowOneValue.text = CurrencyResources.getCurrencyName(info.currency)
                binding.rowOneAmount.text = info.formattedPercent
                binding.rowOneTitle.text = info.formatFiatBalance(overview.currency)
            }

            overview.getSecondInfo()?.let { info: OverviewInfo ->
                binding.rowThreeValue.text = CurrencyResources.getCurrencyName(info.currency)
                binding.rowThreeAmount.text = info.formattedPercent
                binding.rowThreeTitle.text = info.formatFiatBalance(overview.currency)
            }

            overview.getThirdInfo()?.let { info: OverviewInfo ->
                binding.footerValue.text = CurrencyResources.getCurrencyName(info.currency)
                binding.footerAmount.text = info.formattedPercent
                binding.footerTitle.text = info.formatFiatBalance(overview.currency)
            }

            overview.getFourthInfo()?.let { info: OverviewInfo ->
                binding.rowTwoValue.text = CurrencyResources.getCurrencyName(info.currency)
                binding.rowTwoAmount.text = info.formattedPercent
                binding.rowTwoTitle.text = info.formatFiatBalance(overview.currency)
            }

            // The remainder entry shows no currency name, only a percentage and a balance.
            overview.getOthersInfo()?.let { info: OverviewInfo ->
                binding.detailAmount.text = info.formattedPercent
                binding.detailTitle.text = info.formatFiatBalance(overview.currency)
            }
        }


    }

    /**
     * Back navigation exits through the view model's router.
     */
    override fun onNavigateBack() = viewModel.navigateBack()

}
