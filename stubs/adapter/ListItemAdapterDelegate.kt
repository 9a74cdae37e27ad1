// Stand-in for the support-chat SDK's list delegates: one kind of row of a RecyclerView list of T,
// drawn by holders of type VH for the items of type I.
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ListItemAdapterDelegate<I : T, T, VH : RecyclerView.ViewHolder> {

    /** Whether [item], at [position] of [items], is a row this delegate draws. */
    abstract fun isForViewType(item: T, items: List<T>, position: Int): Boolean

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(item: I, holder: VH, payloads: List<Any>)
}

/** The same delegate under the name the message rows use. */
typealias AdapterDelegate<I, T, VH> = ListItemAdapterDelegate<I, T, VH>
