package list

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over the items in list; setting list redraws every row.
 */
abstract class BaseListAdapter<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {

    var list: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = list.size

    /** Null for a position outside the list. */
    fun getItem(position: Int): T? = list.getOrNull(position)
}
