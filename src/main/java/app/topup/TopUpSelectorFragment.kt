/*
 * Shows a currency list in a bottom sheet and reports the chosen item to a presenter that drives
 * the list. The presenter pushes rows through setItems, toggles the spinner with setLoading and
 * sets the title with showCrypto. Rows sit in a CurrencyAdapter wrapped by a
 * HighlightItemDelegate, and the recycler uses a sticky-header layout manager. Item clicks and
 * back navigation both go to the presenter, so it must be assigned before the view takes input.
 * The Koin module builds the presenter and its selector type, plus a flag read from the fragment
 * arguments.
 */
package app.topup

import topup.TopUpSelectorPresenterProvider

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseViewBindingFragment
import app.cardflow.CryptoSelectorType
import app.cardflow.SelectorPresenter
import app.cardflow.SelectorType
import app.cardflow.SelectorView
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.weldano.app.R
import com.weldano.core.databinding.FragmentTopUpSelectorBinding
import com.weldano.models.entity.Currency
import wallet2.HorizontalPaddingDecoration
import app.list.lazySection
import app.list.CurrencyAdapter
import com.xwray.groupie.Group as ListItem
import app.base.HighlightItemDelegate
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.sheet.SheetControl
import app.ui.hideKeyboardAndClearFocus

class TopUpSelectorFragment :
    BaseViewBindingFragment<FragmentTopUpSelectorBinding>(
        FragmentTopUpSelectorBinding::inflate
    ), SelectorView {

    /**
     * Read by item clicks and onNavigateBack, so using either before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: SelectorPresenter

    companion object {}

    override fun getKoinModule(): Module = module {
            factory {
                CryptoSelectorType(
                    get(),
                    get(),
                    get()
                )
            } bind SelectorType::class

            // Bundle.getBoolean gives false when the key is missing; the value is null only when
            // the fragment has no arguments. As a single it is read once per scope.
            single<Boolean?>(named("send_from_card")) {
                arguments?.getBoolean("send_from_card")
            }

            // A factory, so each lookup builds a new presenter from six dependencies in the scope.
            factory {
                SelectorPresenter(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
        }

    private val adapter: CurrencyAdapter by lazySection { }
    /**
     * Unsynchronized lazy, so it must only be touched from a single thread, the one that sets the
     * recycler adapter.
     */
    private val headerAdapter: HighlightItemDelegate by lazy(LazyThreadSafetyMode.NONE) {
        HighlightItemDelegate().also {
            it.setAdapter(adapter)
            it.setOnClick { item, _ ->
                presenter.onItemSelected(item)
            }
        }
    }

    /**
     * Because the presenter is a factory binding, each call returns a new instance.
     */
    fun providePresenter(): SelectorPresenter = getKoinScope().get()

    override fun setItems(items: List<com.xwray.groupie.Item<*>>) {
        adapter.submitList(items)
    }

    override fun setLoading(loading: Boolean) {
        binding.progressBar.isVisible = loading
        // Invisible rather than gone, so the container keeps its size while the spinner shows.
        binding.containerLayout.isInvisible = loading
    }

    override fun showCrypto(crypto: Currency.Crypto) {
        binding.titleText.text = app.manager.CurrencyResources.getCurrencyName(crypto.code)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.hideKeyboardAndClearFocus()
        (parentFragment as? SheetControl)?.apply {
            setIconActive(true)
            setCloseVisible(false)
        }

        with(binding.recyclerView) {
            addItemDecoration(
                HorizontalPaddingDecoration(
                    view.resources.getDimensionPixelOffset(R.dimen.default_padding)
                )
            )
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The layout manager's type argument must match the adapter set on the next line.
            layoutManager = StickyHeadersLinearLayoutManager<HighlightItemDelegate>(context)
            adapter = headerAdapter
        }
    }

    override fun onNavigateBack() {
        presenter.navigateBack()
    }

    /** Moxy looks the presenter binder up by name: TopUpSelectorFragment$$PresentersBinder. */
    class `$PresentersBinder` : TopUpSelectorPresenterProvider()
}
