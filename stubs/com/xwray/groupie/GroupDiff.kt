// Part of the stand-in for Groupie (com.xwray.groupie, not served by any registry here): the diff its update() runs.
package com.xwray.groupie

import androidx.recyclerview.widget.DiffUtil

internal fun Collection<Group>.flatItems(): List<Item<*>> =
    flatMap { group -> (0 until group.getItemCount()).map(group::getItem) }

/** Compares items by isSameAs and hasSameContentAs; the payload comes from getChangePayload. */
internal class GroupDiffCallback(
    private val oldItems: List<Item<*>>,
    private val newItems: List<Item<*>>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = newItems[newPosition].isSameAs(oldItems[oldPosition])
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = newItems[newPosition].hasSameContentAs(oldItems[oldPosition])
    override fun getChangePayload(oldPosition: Int, newPosition: Int) = oldItems[oldPosition].getChangePayload(newItems[newPosition])
}
