/*
 * Shows a requisites screen: a header with amount and from/to parties, an optional status hint,
 * and a list of rows the user can copy. Its onCreate registers a Koin module for the header
 * argument, repository, interactor and view model. From then on the view model's state flow drives
 * all rendering. Loading fills the list area with three shimmer placeholders, success binds the
 * header, hint and rows, and failure shows the error in the hint area. Toolbar, header and copy
 * gestures go back to the view model as RequisitesAction values, and instances should come from
 * newInstance so the header argument is present.
 */
package requisites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.currency.RequisiteData
import app.ids.ColorIds
import app.ids.LayoutIds
import app.ids.ResStrings
import app.requisites.domain.RequisitesInteractor
import app.requisites.domain.RequisitesRepository
import app.ui.arguments
import app.ui.collectLatestSafely
import app.ui.debounce
import app.ui.getFragmentColor
import app.ui.hideKeyboardAndClearFocus
import app.ui.setMargins
import app.ui.setSlideAnimations
import app.ui.showCopiedAnimation
import app.ui.systemDpToPx
import by.kirich1409.viewbindingdelegate.viewBinding
import com.weldano.core.databinding.ItemRequisiteDataBinding
import com.weldano.transactions.models.RequisitesHeaderData
import com.weldano.uirequisites.databinding.FragmentRequisitesBinding
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module
import transaction.model.HintData
import transaction.model.RequisitesAction
import ui.items.setLoading

class RequisitesFragment : Fragment(LayoutIds.fragmentRequisites) {

    private val viewModel: RequisitesViewModel by viewModel()
    private val binding by viewBinding(FragmentRequisitesBinding::bind)
    /**
     * Read from the fragment arguments under REQUISITES_ARGS, which only newInstance fills in.
     */
    private val headerData by arguments<RequisitesHeaderData>(REQUISITES_ARGS)

    // Registers this screen's dependencies before the fragment is created
    override fun onCreate(savedInstanceState: Bundle?) {
        // The module is loaded here, and the view model is first touched in onViewCreated, so its
        // definition is registered before the lazy delegate resolves it.
        loadKoinModules(
            module {
                // Exposes the header argument as a single, so any get() asking for
                // RequisitesHeaderData receives it.
                single { headerData } bind RequisitesHeaderData::class
                factory { RequisitesRepository(get()) }
                factory { RequisitesInteractor(get()) }
                // Each get() resolves one constructor argument by type from the loaded Koin
                // modules.
                viewModel { RequisitesViewModel(get(), get(), get(), get(), get(), get()) }
            }
        )
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        collectFlows()
    }

    private fun setupView() {
        with(binding) {
            toolbar.setOnClickListener { viewModel.onAction(RequisitesAction.Back) }

            fromToHeader.fromContainer.hideKeyboardAndClearFocus()

            // Header taps pass through debounce before reaching the view model as HeaderClicked.
            headerLayout.debounce { viewModel.onAction(RequisitesAction.HeaderClicked) }
        }
    }

    private fun collectFlows() {
        // Every emitted state re-renders the parts it carries; Idle leaves the screen as it is.
        collectLatestSafely(viewModel.state) { state ->
            when (state) {
                is Loading -> showPlaceholders()
                is RequisitesUiStateSuccess -> {
                    // A null header or hint keeps the earlier content. A null paramsList falls
                    // back to placeholders, because showRequisites returns Unit, so the elvis
                    // branch runs only when the list itself is null.
                    state.headerData?.let { bindHeader(it) }
                    state.hint?.let { showStatus(it) }
                    state.paramsList?.let { showRequisites(it) } ?: showPlaceholders()
                }
                is Failed -> showStatus(HintData(value = state.error.message, needToShow = true))
                is Idle -> Unit
            }
        }
    }

    private fun showPlaceholders() {
        with(binding) {
            // Clearing first keeps repeated loading states from stacking, so each call leaves
            // exactly three placeholder rows.
            secondSection.removeAllViews()

            repeat(3) {
                val payoutBindingItem = ItemRequisiteDataBinding.inflate(
                    LayoutInflater.from(secondSection.context),
                )
                payoutBindingItem.shimmerLayout.setLoading(true)
                payoutBindingItem.iconImage.isVisible = false
                secondSection.addView(payoutBindingItem.root)
            }
        }
    }

    private fun bindHeader(headerData: RequisitesHeaderData) {
        with(binding.fromToHeader) {
            root.hideKeyboardAndClearFocus()

            // A missing amount renders empty, while the other three fields fall back to localized
            // labels.
            titleText.text = headerData.amount ?: ""
            toText.text = headerData.to ?: getString(ResStrings.to)
            headerText.text = headerData.fromDescription ?: getString(ResStrings.transaction_from)
            fromText.text = headerData.from ?: getString(ResStrings.from)
        }
    }

    private fun showStatus(data: HintData) {
        // Visibility follows needToShow even when value is null.
        binding.firstSection.isVisible = data.needToShow

        data.value?.let { message ->
            binding.titleView.text = message
        }
    }

    private fun showRequisites(data: List<RequisiteData>) {
        with(binding.secondSection) {
            // Rows are rebuilt on each success state; n items give n rows plus one divider per
            // item with isDividerVisible.
            removeAllViews()

            data.forEachIndexed { index, requisite ->
                val payoutBindingItem = ItemRequisiteDataBinding.inflate(
                    LayoutInflater.from(this@RequisitesFragment.context),
                )

                payoutBindingItem.shimmerLayout.isGone = true
                // title is a string resource id, resolved here.
                payoutBindingItem.titleText.text = getString(requisite.title)

                val switcher = payoutBindingItem.valueSwitcher
                switcher.setSlideAnimations()
                // The factory builds the TextViews the switcher animates between. Only the first
                // row (index 0) gets the low-priority color; with three rows, just the top one is
                // dimmed.
                switcher.setFactory {
                    TextView(payoutBindingItem.root.context).apply {
                        setTextColor(getFragmentColor(if (index == 0) {
                            ColorIds.textLowPriority
                        } else {
                            ColorIds.textBasic
                        }))
                    }
                }
                switcher.setText(requisite.name)

                val iconImageView = payoutBindingItem.iconImage
                iconImageView.isVisible = requisite.showCopyButton


                // Long press and icon tap both play the copy animation and send TextClicked with
                // this row's name; returning false reports the long press as not consumed.
                switcher.setOnLongClickListener {
                    switcher.showCopiedAnimation(requisite.name)
                    viewModel.onAction(RequisitesAction.TextClicked(requisite.name))

                    return@setOnLongClickListener false
                }

                iconImageView.debounce {
                    switcher.showCopiedAnimation(requisite.name)
                    viewModel.onAction(RequisitesAction.TextClicked(requisite.name))
                }

                addView(payoutBindingItem.root)

                if (requisite.isDividerVisible) {
                    // One-dp full-width separator inset 16 dp on each side, added right after its
                    // row.
                    val divider = FrameLayout(requireContext())
                    divider.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1.systemDpToPx(),
                    )

                    divider.setBackgroundColor(getFragmentColor(ColorIds.separators))

                    divider.setMargins(start = 16.systemDpToPx(), end = 16.systemDpToPx())
                    addView(divider)
                }
            }
        }
    }

    companion object {
        /**
         * Key shared by newInstance and the arguments delegate above.
         */
        private const val REQUISITES_ARGS = "requisitesArgs"

        fun newInstance(headerData: RequisitesHeaderData) =
            RequisitesFragment().apply {
                // bundleOf throws IllegalArgumentException if the value's type cannot be stored in
                // a Bundle.
                arguments = bundleOf(REQUISITES_ARGS to headerData)
            }
    }
}
