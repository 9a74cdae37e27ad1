// Stand-in for Groupie's Section (com.xwray.groupie, not served by any registry here); written from the app's callers.
package com.xwray.groupie

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

/** A group of groups whose contents can be replaced by update(), telling its observers what moved. */
open class Section : Group, GroupDataObserver {

    private val children = mutableListOf<Group>()
    private val observers = mutableListOf<GroupDataObserver>()

    open fun add(group: Group) {
        val start = getItemCount()
        children += group
        group.registerGroupDataObserver(this)
        observers.forEach { it.onItemRangeInserted(this, start, group.getItemCount()) }
    }

    /**
     * This stub's Section has no header, footer or placeholder, so the diff positions reach
     * observers as they are. Groupie's Section shifts them by its header count and refreshes its
     * placeholder.
     */
    open fun update(newGroups: Collection<Group>) {
        val oldItems = children.flatItems()
        val diff = DiffUtil.calculateDiff(GroupDiffCallback(oldItems, newGroups.flatItems()))
        children.forEach { it.unregisterGroupDataObserver(this) }
        children.clear()
        children += newGroups
        children.forEach { it.registerGroupDataObserver(this) }
        diff.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = observers.forEach { it.onItemRangeInserted(this@Section, position, count) }
            override fun onRemoved(position: Int, count: Int) = observers.forEach { it.onItemRangeRemoved(this@Section, position, count) }
            override fun onMoved(fromPosition: Int, toPosition: Int) = observers.forEach { it.onItemMoved(this@Section, fromPosition, toPosition) }
            override fun onChanged(position: Int, count: Int, payload: Any?) = observers.forEach { it.onItemRangeChanged(this@Section, position, count, payload) }
        })
    }

    /** Replaces the contents without diffing: every old row is removed, every new one inserted. */
    open fun replaceAll(newGroups: Collection<Group>) {
        val oldCount = getItemCount()
        children.forEach { it.unregisterGroupDataObserver(this) }
        children.clear()
        observers.forEach { it.onItemRangeRemoved(this, 0, oldCount) }
        children += newGroups
        children.forEach { it.registerGroupDataObserver(this) }
        observers.forEach { it.onItemRangeInserted(this, 0, getItemCount()) }
    }

    override fun getItemCount(): Int = children.sumOf { it.getItemCount() }

    override fun getItem(position: Int): Item<*> {
        var offset = 0
        for (child in children) {
            if (position < offset + child.getItemCount()) return child.getItem(position - offset)
            offset += child.getItemCount()
        }
        throw IndexOutOfBoundsException("Wanted item at $position but there are only $offset items")
    }

    override fun getPosition(item: Item<*>): Int {
        var offset = 0
        for (child in children) {
            val position = child.getPosition(item)
            if (position >= 0) return offset + position
            offset += child.getItemCount()
        }
        return -1
    }

    private fun offsetOf(group: Group): Int =
        children.takeWhile { it !== group }.sumOf { it.getItemCount() }

    override fun registerGroupDataObserver(observer: GroupDataObserver) {
        observers += observer
    }

    override fun unregisterGroupDataObserver(observer: GroupDataObserver) {
        observers -= observer
    }

    override fun onItemRangeInserted(group: Group, positionStart: Int, itemCount: Int) =
        observers.forEach { it.onItemRangeInserted(this, offsetOf(group) + positionStart, itemCount) }

    override fun onItemRangeRemoved(group: Group, positionStart: Int, itemCount: Int) =
        observers.forEach { it.onItemRangeRemoved(this, offsetOf(group) + positionStart, itemCount) }

    override fun onItemRangeChanged(group: Group, positionStart: Int, itemCount: Int, payload: Any?) =
        observers.forEach { it.onItemRangeChanged(this, offsetOf(group) + positionStart, itemCount, payload) }

    override fun onItemMoved(group: Group, fromPosition: Int, toPosition: Int) {
        val offset = offsetOf(group)
        observers.forEach { it.onItemMoved(this, offset + fromPosition, offset + toPosition) }
    }
}
