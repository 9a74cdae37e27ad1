/*
 * Styles the default RecyclerTabLayout tab adapter for wallet tabs. It sets tab padding and the
 * header text color at construction, enlarges tab titles and marks the selected tab in bold. Every
 * title is drawn in the selected color, so selection shows only through the typeface.
 */
package wallet2

import android.graphics.Typeface
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.res.ColorIds
import app.res.Dimens
import app.ui.getContextColor
import com.nshmura.recyclertablayout.RecyclerTabLayout

class WalletTabIndicator(
    viewPager: ViewPager
) : RecyclerTabLayout.DefaultAdapter(viewPager) {

    init {
        viewPager.resources.run {
            val indicatorPadding = getDimensionPixelOffset(Dimens.tabPadding)
            setTabPadding(
                indicatorPadding,
                mTabPaddingTop,
                indicatorPadding,
                -getDimensionPixelOffset(Dimens.headerPadding)

            )
        }
        setTabSelectedTextColor(
            false,
            viewPager.context.getContextColor(ColorIds.headerTextColor)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerTabLayout.DefaultAdapter.ViewHolder =
        super.onCreateViewHolder(parent, viewType).apply {
            title.textSize = 15f
        }

    override fun setTabSelectedTextColor(
        animated: Boolean,
        color: Int
    ) {
        // Setting the same color again does nothing. A new color rebinds every tab so the titles
        // pick it up.
        if (color == mTabSelectedTextColor) {
            return
        }

        super.setTabSelectedTextColor(animated, color)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerTabLayout.DefaultAdapter.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        holder.title.setTextColor(mTabSelectedTextColor)
        holder.title.setTypeface(
            if (position == getCurrentIndicatorPosition()) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
        )
    }
}
