// Stand-in for the support-chat SDK's list delegates: one kind of row of a RecyclerView list of T,
// drawn by holders of type VH for the items of type I; and the adapter that hands each row to the
// delegate that draws it.
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class ListItemAdapterDelegate<I : T, T, VH : RecyclerView.ViewHolder> {

    /** Whether [item], at [position] of [items], is a row this delegate draws. */
    abstract fun isForViewType(item: T, items: List<T>, position: Int): Boolean

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(item: I, holder: VH, payloads: List<Any>)
}

/** The same delegate under the name the message rows use. */
typealias AdapterDelegate<I, T, VH> = ListItemAdapterDelegate<I, T, VH>

/**
 * A list of T whose rows are drawn by [delegates]: the view type of a row is the index of the first
 * delegate that takes it. Updates are diffed by [sameItem] and equality.
 */
class DelegationAdapter<T : Any>(
    private val delegates: List<ListItemAdapterDelegate<*, T, *>>,
    sameItem: (T, T) -> Boolean,
) : ListAdapter<T, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = sameItem(oldItem, newItem)

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}) {

    override fun getItemViewType(position: Int): Int =
        delegates.indexOfFirst { it.isForViewType(getItem(position), currentList, position) }
            .also { check(it >= 0) { "No delegate draws ${getItem(position)}" } }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val delegate = delegates[holder.itemViewType] as ListItemAdapterDelegate<T, T, RecyclerView.ViewHolder>
        delegate.onBindViewHolder(getItem(position), holder, payloads)
    }
}
