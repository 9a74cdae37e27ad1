/*
 * Shows the transactions of one referral month. The month is read lazily from the fragment
 * arguments and registered in the fragment's Koin scope, from which the Moxy presenter is built.
 * The presenter drives the screen through ReferralTransactionsView: load states toggle the
 * swipe-refresh spinner, and item lists replace the contents of the adapter's single section. The
 * toolbar subtitle shows the month and its total plus expected amount. Instances are created
 * through newInstance so that the month argument exists before the view is set up.
 */
package referral.screen

import app.ui.capitalize
import app.ui.formatDecimal

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.api2.NetworkState
import app.api2.NetworkStatus
import base.BaseViewBindingFragment
import app.manager.CurrencyResources
import app.navigation.ActivityConfigurable
import app.navigation.ActivityConfiguration
import app.ui.supportedLocale
import app.ui.LazyProperty
import com.weldano.core.databinding.FragmentReferralTranactionsBinding
import com.weldano.models.entity.ReferralMonth
import com.xwray.groupie.GroupieViewHolder as AdapterSection
import com.xwray.groupie.GroupAdapter
import app.list.CurrencyAdapter
import com.xwray.groupie.Group as ListItem
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.joda.time.DateTime
import org.koin.android.ext.android.getKoinScope
import org.koin.dsl.module
import java.text.SimpleDateFormat

class ReferralTransactionsFragment :
    BaseViewBindingFragment<FragmentReferralTranactionsBinding>(FragmentReferralTranactionsBinding::inflate),
    ReferralTransactionsView {

    /**
     * Resolved on first access from the "referral_month_key" argument; if the argument is absent,
     * the null default fails the cast to ReferralMonth.
     */
    private val referralMonth: ReferralMonth by LazyProperty(ReferralMonthArgument("referral_month_key", null))

    @InjectPresenter
    lateinit var presenter: ReferralTransactionsPresenter

    /**
     * Moxy calls this to create the presenter, which is taken from the scope declared in
     * getKoinModule.
     */
    @ProvidePresenter
    fun provideReferralTransactionsPresenter(): ReferralTransactionsPresenter =
        getKoinScope().get()

    private val items: CurrencyAdapter = CurrencyAdapter()

    /**
     * The GroupAdapter holds only the items section, so showItems updates the list by replacing
     * that section's contents.
     */
    private val adapter by lazy { GroupAdapter<AdapterSection>().apply { add(items) } }
    private val currency = "BTC"

    /**
     * The presenter's four get() calls resolve by type. The month comes from the scoped
     * referralMonth; the router, data source and error handler come from definitions outside this
     * module.
     */
    override fun getKoinModule() = module {
        scope<ReferralTransactionsFragment> {
            scoped { referralMonth }
            scoped<ReferralTransactionsPresenter> {
                ReferralTransactionsPresenter(
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
        }
    }

    override fun showLoadState(state: NetworkState) {
        // A RUNNING state during a pull-to-refresh leaves the spinner as it is. Otherwise the
        // spinner shows only while RUNNING, and any other status hides it.
        if (state.status == NetworkStatus.RUNNING && binding.transactionsSwipeRefresh.isRefreshing) {
            return
        }
        binding.transactionsSwipeRefresh.isRefreshing = state.status == NetworkStatus.RUNNING
    }

    override fun showItems(items: List<ListItem>) {
        this.items.setItems(items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ActivityConfigurable)?.setActivityConfiguration(
            ActivityConfiguration(isHasBackButton = true),
            binding.toolbar.toolbar
        )
        binding.transactionsSwipeRefresh.setOnRefreshListener { presenter.loadTransactions() }
        binding.toolbar.subtitleText.visibility = View.VISIBLE
        // Same rule as the month row: the year is shown only for months outside the current year.
        val format =
            if (DateTime.now().year == referralMonth.date.year) SimpleDateFormat(
                "LLLL",
                supportedLocale
            ) else SimpleDateFormat("LLLL yyyy", supportedLocale)
        val subtitle = SpannableStringBuilder(
            (format.format(
                    referralMonth.date.toDate()

                )).capitalize()
        )
        // Sizes only the month name at 13dp; the text appended later stays outside the exclusive
        // span.
        subtitle.setSpan(
            AbsoluteSizeSpan(13, true),
            0,
            subtitle.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        subtitle.append("\n")
        // Shows received plus pending. For example, a total of 0.5 and an expected of 0.25 give
        // 0.75, formatted with BTC precision.
        subtitle.append(
            (referralMonth.total + referralMonth.expected).formatDecimal(CurrencyResources.getPrecision(currency))
        )
        subtitle.append(" ")
        subtitle.append(currency)
        binding.toolbar.subtitleText.text = subtitle

        val recycler = binding.transactionsRecycler
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter
    }

    override fun onNavigateBack() {
        presenter.navigateBack()
    }

    companion object {
        /**
         * Stores the month under the same key that ReferralMonthArgument reads.
         */
        fun newInstance(referralMonth: ReferralMonth): Fragment {
            val fragment = ReferralTransactionsFragment()
            fragment.arguments = bundleOf("referral_month_key" to referralMonth)
            return fragment
        }
    }

    // Reads the month from the fragment arguments, falling back to the default value
    class ReferralMonthArgument(private val key: String, private val default: Any?) :
        (Fragment) -> ReferralMonth {
        override fun invoke(fragment: Fragment): ReferralMonth {
            val arguments = fragment.arguments
            var value = default
            if (arguments != null) {
                // A missing key or a stored null keeps the default value.
                val argument = arguments[key]
                if (argument != null) {
                    value = argument
                }
            }
            // A value of another type fails here with the key in the message; a null value falls
            // through to the cast below.
            if (value != null && value !is ReferralMonth) {
                throw ClassCastException("Property $key has different class type")
            }
            return value as ReferralMonth
        }
    }

}
