/*
 * A RecyclerView adapter that keeps a list of carousel models and one rendering shared by every
 * row. update replaces both and redraws everything. Each item's type ordinal is used as its view
 * type, which onCreateViewHolder maps back to an item or avatar holder. onBindViewHolder then
 * casts the model to match that holder.
 */
package carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso

internal class CarouselAdapter(context: Context) : RecyclerView.Adapter<CarouselViewHolder>() {

    private val items = ArrayList<CarouselItemModel>()
    private var rendering: CarouselRendering = CarouselRendering()

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * A single Picasso instance is passed to every item holder for image loading.
     */
    private val imageLoader: Picasso = Picasso.get()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // NO_POSITION (-1) is returned as it is rather than used as a list index.
        if (position == RecyclerView.NO_POSITION) return position
        // ITEM gives view type 0 and AVATAR gives 1.
        return items[position].type.ordinal
    }

    /**
     * last() throws NoSuchElementException when the list is empty, so call this only after update
     * has supplied items.
     */
    fun isLastItemAvatar(): Boolean = items.last() is CarouselItemModel.AvatarItem

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // The casts hold because the holder class was chosen from the same item's type ordinal.
        when (holder) {
            is ItemViewHolder -> holder.bind(rendering, items[position] as CarouselItemModel.CarouselItem)
            is AvatarViewHolder -> holder.bind(rendering, items[position] as CarouselItemModel.AvatarItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        // This reverses getItemViewType, so view type 1 gives AVATAR.
        return when (enumValues<CarouselItemType>()[viewType]) {
            CarouselItemType.ITEM -> ItemViewHolder.create(inflater, parent, imageLoader)
            CarouselItemType.AVATAR -> AvatarViewHolder.create(inflater, parent)
        }
    }

    /**
     * Replaces all items and the rendering, then notifies that the whole data set changed.
     */
    fun update(state: CarouselState) {
        items.clear()
        items.addAll(state.items)
        rendering = state.rendering
        notifyDataSetChanged()
    }

}
