/*
 * Shows a promo banner with the title and image from PromoCardDisplay, where a tap runs the
 * model's optional action. Calling markFullWidth before bind widens the content to the screen
 * width minus 16 dp on each side. The width mode is part of isSameAs.
 */
package app.portfolio.items

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import com.weldano.app.R
import com.weldano.core.databinding.ItemPromoBannerBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import wallet.display.ListItemType
import wallet.display.PromoCardDisplay
import app.ui.dpToPx

class PromoBannerItem(
    private val model: PromoCardDisplay
) : BindableItem<ItemPromoBannerBinding>() {

    /**
     * This can only change from false to true, through markFullWidth.
     */
    private var fullWidth = false

    private fun onBannerClick(view: View) {
        model.action?.invoke()
    }

    fun markFullWidth() {
        fullWidth = true
    }

    override fun bind(binding: ItemPromoBannerBinding, position: Int) {
        if (fullWidth) {
            // These are the system display metrics, so the width is the whole screen rather than
            // the parent view.
            val dm = Resources.getSystem().displayMetrics
            val width = dm.widthPixels
            val context = binding.root.context
            binding.contentLayout.run {
                val lp = layoutParams as FrameLayout.LayoutParams
                // If dpToPx(16) returns 42 on a 1080-pixel-wide screen, the width becomes 1080 -
                // 84 = 996.
                lp.width = width - context.dpToPx(16) * 2
                layoutParams = lp
            }
        }
        binding.run {
            bannerText.setText(model.title)
            bannerImage.setImageResource(model.image)
            root.setOnClickListener { onBannerClick(it) }
        }
    }

    override fun initializeViewBinding(view: View): ItemPromoBannerBinding = ItemPromoBannerBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_promo_banner

    /**
     * The id comes from the promo type, so two banners of the same type share an id.
     */
    override fun getId(): Long = model.type.ordinal.toLong()

    override fun getViewType(): Int = ListItemType.PORTFOLIO_PROMO_BANNER.ordinal

    /**
     * A change in width mode alone makes the banner a different row.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is PromoBannerItem && other.model == model && other.fullWidth == fullWidth

}
