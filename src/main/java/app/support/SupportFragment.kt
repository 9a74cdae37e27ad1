/*
 * Builds a support screen by setting a localized title and subtitle, then adding one ListItemView
 * per support item from SdkBuilder.instance that has no label. Each item view gets an icon, an
 * HTML-parsed title and subtitle, and a click handler. The click handler hands the item to
 * InsetsHelper.resolveItemClick and logs a warning when that returns false. When the items
 * container exists, SdkBuilder.instance is then told the items were rendered.
 */
package app.support

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import base.BaseFragment
import logging.Logger2
import app.model.SupportItem
import app.sdk.LayoutIds
import mc.SdkBuilder
import app.sdk.StringIds
import app.sdk.ViewIds
import app.sns.util.InsetsHelper
import com.sumsub.sns.core.widget.ItemState
import com.sumsub.sns.core.widget.ListItemView
import com.sumsub.sns.core.widget.setItemState

class SupportFragment : BaseFragment<SupportViewModel>() {

    companion object {
        fun create(): Fragment = SupportFragment()

        private fun onSupportItemClick(item: SupportItem, fragment: SupportFragment, view: View) {
            // requireContext throws if the fragment is no longer attached; a false result only
            // leads to a warning.
            val isStart = InsetsHelper.resolveItemClick(item, fragment.requireContext())
            if (!isStart) {
                Logger2.warn("The SDK is not possible to resolve a click on support item ($item)")
            }
        }
    }

    override fun getLayoutId(): Int = LayoutIds.fragmentSupport

    override val viewModel: SupportViewModel by viewModels(
        factoryProducer = {
            SupportViewModelFactory()
        }
    )

    /**
     * These lookups run on every access and give null before the view exists or after it is gone,
     * hence the safe calls.
     */
    private val titleView: TextView?
        get() = view?.findViewById(ViewIds.title)

    private val subtitleView: TextView?
        get() = view?.findViewById(ViewIds.subtitle)

    private val itemsContainer: ViewGroup?
        get() = view?.findViewById(ViewIds.items)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a context the let yields null, so the text is set to null.
        subtitleView?.text = context?.let { InsetsHelper.getLocalizedString(it, StringIds.subtitle) }
        titleView?.text = context?.let { InsetsHelper.getLocalizedString(it, StringIds.title) }

        // Items that carry a label are not shown here
        SdkBuilder.instance.getSupportItems()?.forEach { item ->
            if (item.label.isNullOrEmpty()) {
                ListItemView(requireContext()).apply {
                    setItemState(ItemState.INIT)
                    // An icon set on the item wins; otherwise iconName goes to the icon provider,
                    // and the icon stays null if both are missing or no provider is set.
                    iconStart = (
                        item.icon ?: item.iconName?.let {
                            SdkBuilder.instance.getIconProvider()?.getIcon(
                                requireContext(),
                                it
                            )
                        }
                    )
                    // The key is localized, then parsed as HTML; a null at either step leaves the
                    // title null, and the subtitle below works the same way.
                    title = this@SupportFragment.context
                        ?.let { InsetsHelper.getLocalizedString(it, item.titleKey) }
                        ?.let { InsetsHelper.fromHtml(it, requireContext()) }

                    subtitle = this@SupportFragment.context
                        ?.let { InsetsHelper.getLocalizedString(it, item.subtitleKey) }
                        ?.let { InsetsHelper.fromHtml(it, requireContext()) }
                    // The listener captures this loop's item, so each row reports its own item.
                    setOnClickListener { onSupportItemClick(item, this@SupportFragment, it) }
                }.also { itemsContainer?.addView(it) }
            }
        }
        // Runs whenever the container is found, even if no item was added.
        itemsContainer?.let {
            SdkBuilder.instance.onItemsRendered()
        }
    }
}
