/*
 * Lists items for one crypto currency and shows that currency's name as the subtitle, hiding the
 * content while loading. The fragment's Koin scope binds a CardFlowPresenter as the SelectorType,
 * a Boolean false and the currency read from the arguments; each SelectorPresenter is built from
 * those bindings. Item clicks go from HighlightItemDelegate to presenter.onItemSelected, and the
 * presenter sends state back through setLoading, showCrypto and setItems. Back navigation is
 * handed to the presenter.
 */
package app.confirm

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.SimpleItemAnimator
import app.list.lazySection
import base.BaseViewBindingFragment
import app.base.HighlightItemDelegate
import app.cardflow.CardFlowPresenter
import app.cardflow.SelectorPresenter
import app.cardflow.SelectorType
import app.cardflow.SelectorView
import wallet2.HorizontalPaddingDecoration
import com.xwray.groupie.Group as ListItem
import com.xwray.groupie.Item
import app.manager.CurrencyResources
import app.sheet.SheetControl
import app.ui.hideKeyboardAndClearFocus
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.weldano.app.R
import com.weldano.core.databinding.FragmentWithdrawSelectorBinding
import com.weldano.models.entity.Currency
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

class WithdrawSelectorFragment :
    BaseViewBindingFragment<FragmentWithdrawSelectorBinding>(FragmentWithdrawSelectorBinding::inflate),
    SelectorView {

    companion object {
        private const val CRYPTO_KEY = "crypto_key"

        /** The recent withdrawal addresses of [crypto], to start a withdrawal to one of them. */
        fun newInstance(crypto: Currency.Crypto) = WithdrawSelectorFragment().apply {
            // Read back under the same key by the scoped definition in getKoinModule.
            arguments = Bundle().apply { putParcelable(CRYPTO_KEY, crypto) }
        }
    }

    lateinit var presenter: SelectorPresenter

    private val adapter by lazySection { }

    /**
     * NONE skips synchronisation, so this must only be read from one thread, here the main thread
     * via onViewCreated.
     */
    private val headerAdapter
        by lazy(LazyThreadSafetyMode.NONE) {
            HighlightItemDelegate().also {
                // The section adapter is wrapped, so items set on it show through this delegate.
                it.add(adapter)
                it.setOnItemClickListener { item, _ ->
                    presenter.onItemSelected(item)
                }
            }
        }

    override fun getKoinModule(): Module = module {
            scope<WithdrawSelectorFragment> {
                scoped {
                    CardFlowPresenter(
                        crypto = get(),
                        flowRouter = get(),
                        transactionInteractor = get(),
                        profileInteractor = get()
                    )
                } bind SelectorType::class
                // Any Boolean requested from this scope resolves to false.
                scoped { false }
                // The !! throws if the fragment was created without the crypto argument; scoped,
                // so it is read once per scope.
                scoped { requireArguments().getParcelable<Currency.Crypto>(CRYPTO_KEY)!! }
                // inside the fragment scope, where its SelectorType and currency are bound
                factory {
                    // A factory, so each providePresenter call gets a new presenter built from the
                    // scoped bindings above.
                    SelectorPresenter(
                        flowRouter = get(),
                        currency = get(),
                        selectorType = get(),
                        profileInteractor = get(),
                        cardInteractor = get(),
                        errorHandler = get()
                    )
                }
            }
        }

    fun providePresenter(): SelectorPresenter = scope.get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboardAndClearFocus()
        (parentFragment as? SheetControl)?.run {
            setIconActive(true)
            setCloseVisible(false)
        }
        binding.itemList.run {
            addItemDecoration(
                HorizontalPaddingDecoration(
                    view.resources.getDimensionPixelOffset(R.dimen.default_padding)
                )
            )

            (itemAnimator as SimpleItemAnimator)
                .supportsChangeAnimations = false

            // The type argument matches the adapter assigned on the next line.
            layoutManager = StickyHeadersLinearLayoutManager<HighlightItemDelegate>(context)
            adapter = headerAdapter
        }
    }

    override fun onNavigateBack() {
        presenter.navigateBack()
    }

    override fun setLoading(isLoading: Boolean) {
        binding.run {
            loadingBar.isVisible = isLoading
            // isInvisible keeps the content's space while the loading bar shows, so the layout
            // size does not change.
            contentLayout.isInvisible = isLoading
        }
    }

    override fun showCrypto(crypto: Currency.Crypto) {
        // Shows the name from CurrencyResources for the currency code, not the code itself.
        binding.subtitleText.text = CurrencyResources.getCurrencyName(crypto.code)
    }

    override fun setItems(items: List<Item<*>>) {
        // Replaces the section's items; clicks on them reach presenter.onItemSelected through
        // headerAdapter.
        adapter.setItems(items)
    }

    /** Moxy looks the presenter binder up by name: WithdrawSelectorFragment$$PresentersBinder. */
    class `$PresentersBinder` : ConfirmPresenterProvider()
}
