// Stand-in for Groupie's Item (com.xwray.groupie, not served by any registry here); written from the app's callers.
package com.xwray.groupie

import android.view.View
import androidx.annotation.LayoutRes
import java.util.concurrent.atomic.AtomicLong

/** One row of a GroupAdapter: its layout, its view holder and how it binds. */
abstract class Item<VH : GroupieViewHolder>(private val id: Long = ID_COUNTER.decrementAndGet()) : Group {

    private val observers = mutableListOf<GroupDataObserver>()

    @LayoutRes
    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    open fun bind(viewHolder: VH, position: Int, payloads: List<Any>) = bind(viewHolder, position)

    /** Binds with the adapter's listeners; an item that keeps them overrides this. */
    open fun bind(
        viewHolder: VH,
        position: Int,
        payloads: List<Any>,
        onItemClickListener: OnItemClickListener?,
        onItemLongClickListener: OnItemLongClickListener?
    ) = bind(viewHolder, position, payloads)

    open fun unbind(viewHolder: VH) {}

    open fun createViewHolder(itemView: View): VH {
        @Suppress("UNCHECKED_CAST")
        return GroupieViewHolder(itemView) as VH
    }

    open fun getId(): Long = id

    open fun getViewType(): Int = getLayout()

    open fun isSameAs(other: Item<*>): Boolean = getViewType() == other.getViewType() && getId() == other.getId()

    open fun hasSameContentAs(other: Item<*>): Boolean = this == other

    open fun getChangePayload(newItem: Item<*>): Any? = null

    fun notifyChanged(payload: Any? = null) =
        observers.forEach { it.onItemRangeChanged(this, 0, 1, payload) }

    override fun getItemCount(): Int = 1

    override fun getItem(position: Int): Item<*> =
        if (position == 0) this else throw IndexOutOfBoundsException("Wanted item at position $position but an Item is a Group of size 1")

    override fun getPosition(item: Item<*>): Int = if (item === this) 0 else -1

    override fun registerGroupDataObserver(observer: GroupDataObserver) {
        observers += observer
    }

    override fun unregisterGroupDataObserver(observer: GroupDataObserver) {
        observers -= observer
    }

    private companion object {
        val ID_COUNTER = AtomicLong(0)
    }
}
