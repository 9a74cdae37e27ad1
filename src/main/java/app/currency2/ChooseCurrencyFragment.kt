/*
 * Lists the currencies of one kind, lets the user filter them by typing or reload them by pulling,
 * and closes the flow once one is picked. The currency and converter type arrive as arguments set
 * by newInstance and are registered in a Koin module, so the presenter built from this fragment's
 * scope receives them. Row clicks, refresh, search text and back navigation go to the presenter.
 * The presenter answers through showItems, setLoading and showQuery, which must come after
 * onViewCreated because they use the binding and listener.
 */
package app.currency2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseViewBindingFragment
import app.exchange4.ConverterContainerFragment
import app.flow.FlowRouter
import app.sheet.SheetControl
import app.ui.LazyProperty
import app.ui.items.CurrencyItem
import com.weldano.app.R
import com.weldano.core.databinding.FragmentChooseCurrencyBinding
import com.weldano.models.entity.ConverterType
import com.weldano.models.entity.Currency
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import converter.event.ConverterEvent
import converter.event.ConverterEventRelay
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.dsl.bind
import org.koin.dsl.module
import wallet2.HorizontalPaddingDecoration

/**
 * Shows the list of currencies to choose from.
 * The chosen currency is sent as a [ConverterEvent] and reported to the
 * [CurrencyActions] listener, then the flow is closed.
 */
class ChooseCurrencyFragment :
    BaseViewBindingFragment<FragmentChooseCurrencyBinding>(FragmentChooseCurrencyBinding::inflate),
    CurrencyListView {
    private val repository: FlowRouter by inject()
    /**
     * Must be assigned before the view is created, since the click, refresh and text listeners
     * call it directly.
     */
    lateinit var presenter: CurrencyListPresenter

    /**
     * Registering the argument-backed properties as singles makes the presenter's get() calls read
     * them from the arguments bundle; the six constructor parameters are resolved by type.
     */
    override fun getKoinModule() = module {
        single { currencyType } bind Currency::class
        single { converterType } bind ConverterType::class
        factory {
            CurrencyListPresenter(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    // Fails with a ClassCastException when the argument holds another type
    private val currencyType: Currency by LazyProperty {
        // A missing argument also fails, because a null value cast to the non-null Currency type
        // throws.
        val value = arguments?.get("currency_type_key")
        if (value != null && value !is Currency) {
            throw ClassCastException("Property currency_type_key has different class type")
        }
        value as Currency
    }
    private val converterType: ConverterType by LazyProperty {
        val value = arguments?.get("converter_type")
        if (value != null && value !is ConverterType) {
            throw ClassCastException("Property converter_type has different class type")
        }
        value as ConverterType
    }

    companion object {

        fun newInstance(
            currencyType: Currency,
            converterType: ConverterType
        ): ChooseCurrencyFragment =
            ChooseCurrencyFragment().apply {
                arguments = bundleOf(
                    "currency_type_key" to currencyType,
                    "converter_type" to converterType
                )
            }

    }

    /**
     * Holds the current rows; update replaces them with the new list, which the presenter supplies
     * already filtered.
     */
    private val adapter = Section()

    /**
     * Built lazily on first use, so the click listener is attached once; only CurrencyItem rows
     * reach the presenter and other rows are ignored.
     */
    private val itemAdapter by lazy {
        GroupAdapter<GroupieViewHolder>().apply {
            add(adapter)
            setOnItemClickListener { item, _ ->
                when (item) {
                    is CurrencyItem -> presenter.onCurrencySelected(item.currencyWrap)
                }
            }
        }
    }

    /**
     * Looked up in onViewCreated, with the activity taking precedence over the parent fragment; if
     * neither implements CurrencyActions, title and subtitle updates are skipped.
     */
    private var listener: CurrencyActions? = null
    private val rateSource by inject<ConverterEventRelay>()

    fun createPresenter() = getKoinScope().get<CurrencyListPresenter>()

    override fun showItems(items: List<Group>) {
        adapter.update(items)
    }

    /**
     * The query is used as the chosen code and wrapped in the same kind as currencyType, e.g. a
     * Fiat argument and query "EUR" emit ConverterCurrencyChanged(Fiat("EUR")) and set the
     * subtitle to "EUR"; both branches then exit the flow.
     */
    override fun showQuery(query: String) {
        when (currencyType) {
            is Currency.Fiat -> {
                rateSource.emit(ConverterEvent.ConverterCurrencyChanged(Currency.Fiat(query)))
                listener?.showSubtitle(query)
            }

            is Currency.Crypto -> {
                rateSource.emit(ConverterEvent.ConverterCurrencyChanged(Currency.Crypto(query)))
                listener?.showTitle(query)
            }
        }
        repository.exit()
    }

    /**
     * The search input is disabled while loading, so no filter text can be typed until the load
     * ends.
     */
    override fun setLoading(loading: Boolean) = with(binding) {
        refreshLayout.isRefreshing = loading
        searchInput.isEnabled = !loading
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? SheetControl)?.apply {
            // The close button is shown only when parentFragment is a ConverterContainerFragment.
            setCloseVisible(parentFragment is ConverterContainerFragment)
            setIconActive(false)
        }

        listener = activity as? CurrencyActions
            ?: parentFragment as? CurrencyActions

        binding.run {

            refreshLayout.setOnRefreshListener {
                presenter.onRetry()
            }

            searchInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // A null editable becomes an empty string, so clearing the field filters with
                    // "".
                    presenter.filterItems(editable?.toString() ?: "")
                }

                override fun beforeTextChanged(cs: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(cs: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
            // Change animations are turned off so rows replaced by update are redrawn without a
            // cross-fade; the cast assumes the default animator type.
            currencyList.run {
                addItemDecoration(
                    HorizontalPaddingDecoration(
                        view.resources.getDimensionPixelOffset(R.dimen.default_padding)
                    )
                )
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                layoutManager = LinearLayoutManager(context)

                adapter = itemAdapter
            }
        }
    }

    /**
     * Back navigation is left to the presenter rather than handled here.
     */
    override fun onNavigateBack() {
        presenter.navigateBack()
    }
}
