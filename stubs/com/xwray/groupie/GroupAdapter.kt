// Stand-in for Groupie's GroupAdapter (com.xwray.groupie, not served by any registry here); written from the app's callers.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** Told when a row is clicked. */
fun interface OnItemClickListener {
    fun onItemClick(item: Item<*>, view: View)
}

/** Told when a row is long-pressed; returns whether the press was consumed. */
fun interface OnItemLongClickListener {
    fun onItemLongClick(item: Item<*>, view: View): Boolean
}

/** A RecyclerView adapter over a list of groups; each item makes and binds its own view holder. */
open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>(), GroupDataObserver {

    private val groups = mutableListOf<Group>()
    private var onItemClickListener: OnItemClickListener? = null
    private var lastItemForViewType: Item<*>? = null

    /**
     * In this stub the listener goes onto every bound row's view. Groupie's own adapter hands it
     * to the item's bind, which sets it only when the item reports itself clickable.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun add(group: Group) {
        val start = itemCount
        groups += group
        group.registerGroupDataObserver(this)
        notifyItemRangeInserted(start, group.getItemCount())
    }

    fun addAll(newGroups: Collection<Group>) {
        val start = itemCount
        newGroups.forEach {
            groups += it
            it.registerGroupDataObserver(this)
        }
        notifyItemRangeInserted(start, newGroups.sumOf { it.getItemCount() })
    }

    fun clear() {
        groups.forEach { it.unregisterGroupDataObserver(this) }
        groups.clear()
        notifyDataSetChanged()
    }

    /** Replaces the groups, telling the RecyclerView only what changed. */
    fun update(newGroups: Collection<Group>) {
        val diff = DiffUtil.calculateDiff(GroupDiffCallback(groups.flatItems(), newGroups.flatItems()))
        groups.forEach { it.unregisterGroupDataObserver(this) }
        groups.clear()
        groups += newGroups
        groups.forEach { it.registerGroupDataObserver(this) }
        diff.dispatchUpdatesTo(this)
    }

    fun getItem(position: Int): Item<*> {
        var offset = 0
        for (group in groups) {
            if (position < offset + group.getItemCount()) return group.getItem(position - offset)
            offset += group.getItemCount()
        }
        throw IndexOutOfBoundsException("Requested position $position in group adapter but there are only $offset items")
    }

    /** The top-level group that holds the row at [position]. */
    fun getGroupAtAdapterPosition(position: Int): Group {
        var offset = 0
        for (group in groups) {
            if (position < offset + group.getItemCount()) return group
            offset += group.getItemCount()
        }
        throw IndexOutOfBoundsException("Requested position $position in group adapter but there are only $offset items")
    }

    override fun getItemCount(): Int = groups.sumOf { it.getItemCount() }

    override fun getItemId(position: Int): Long = getItem(position).getId()

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        lastItemForViewType = item
        return item.getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = lastItemForViewType?.takeIf { it.getViewType() == viewType }
            ?: (0 until itemCount).map(::getItem).first { it.getViewType() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(item.getLayout(), parent, false)
        @Suppress("UNCHECKED_CAST")
        return item.createViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position) as Item<VH>
        holder.item = item
        // The adapter's listener is set before the item binds, so a listener the item sets itself wins.
        onItemClickListener?.let { listener -> holder.itemView.setOnClickListener { listener.onItemClick(item, it) } }
        // The long-click listener passed here is always null, and this stub has no
        // setOnItemLongClickListener. Groupie's GroupAdapter passes the long-click listener set on
        // it to each item's bind.
        item.bind(holder, position, payloads, onItemClickListener, null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: VH) {
        (holder.item as Item<VH>?)?.unbind(holder)
        holder.item = null
    }

    private fun offsetOf(group: Group): Int = groups.takeWhile { it !== group }.sumOf { it.getItemCount() }

    override fun onItemRangeInserted(group: Group, positionStart: Int, itemCount: Int) =
        notifyItemRangeInserted(offsetOf(group) + positionStart, itemCount)

    override fun onItemRangeRemoved(group: Group, positionStart: Int, itemCount: Int) =
        notifyItemRangeRemoved(offsetOf(group) + positionStart, itemCount)

    override fun onItemRangeChanged(group: Group, positionStart: Int, itemCount: Int, payload: Any?) =
        notifyItemRangeChanged(offsetOf(group) + positionStart, itemCount, payload)

    override fun onItemMoved(group: Group, fromPosition: Int, toPosition: Int) {
        val offset = offsetOf(group)
        notifyItemMoved(offset + fromPosition, offset + toPosition)
    }
}
