/*
 * Fills one inflated card view from a CarouselItem and the list's CarouselRendering. Holders come
 * only from create, as the constructor is private. bind may run again on a recycled holder, so it
 * sets text, colours, visibility and the button list anew on each call.
 */
package carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import com.weldano.app.R

/**
 * A carousel card: its image, title, subtitle and description, and one button per action. The
 * card is as wide as the list less the rendering's margin.
 */
internal class ItemViewHolder private constructor(
    view: View,
    private val imageLoader: Picasso
) : CarouselViewHolder(view) {

    private val image: ImageView = view.findViewById(R.id.carouselImage)
    private val title: TextView = view.findViewById(R.id.carouselTitle)
    private val subtitle: TextView = view.findViewById(R.id.carouselSubtitle)
    private val description: TextView = view.findViewById(R.id.carouselDescription)
    private val actions: LinearLayout = view.findViewById(R.id.carouselActions)

    fun bind(rendering: CarouselRendering, item: CarouselItemModel.CarouselItem) {
        // The parent is null or 0 wide before the list is laid out, and then the width is left as
        // inflated. With a parent 1080 px wide and a margin of 120, the card becomes 960 px wide;
        // the check keeps the width above 0.
        val parentWidth = (itemView.parent as? View)?.width ?: 0
        if (parentWidth > rendering.margin) {
            itemView.layoutParams = itemView.layoutParams.apply { width = parentWidth - rendering.margin }
        }

        image.isVisible = item.imageUrl != null
        item.imageUrl?.let { imageLoader.load(it).into(image) }
        title.text = item.title
        subtitle.text = item.subtitle
        // Null and empty both hide the subtitle; the same rule holds for the description below.
        subtitle.isVisible = !item.subtitle.isNullOrEmpty()
        description.text = item.description
        description.isVisible = !item.description.isNullOrEmpty()
        listOf(title, subtitle, description).forEach { it.setTextColor(rendering.textColor) }

        // Actions are enabled (and in the action colour) only beside the sender's avatar.
        val actionColor = if (rendering.showAvatar) rendering.actionTextColor else rendering.actionDisabledTextColor
        // Buttons from an earlier bind are dropped first, otherwise a reused card would keep them.
        actions.removeAllViews()
        item.actions.forEach { action ->
            actions.addView(CarouselActionView(itemView.context).apply {
                bind(action, actionColor, rendering.showAvatar, lightRipple = false)
            })
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, imageLoader: Picasso): ItemViewHolder =
            ItemViewHolder(inflater.inflate(R.layout.carousel_item_view, parent, false), imageLoader)
    }
}
