// Stand-in for Groupie's Group and GroupDataObserver (com.xwray.groupie, not served by any registry here); written from the app's callers.
package com.xwray.groupie

/** A run of items: one item, or a section of groups. */
interface Group {
    fun getItemCount(): Int
    fun getItem(position: Int): Item<*>
    fun getPosition(item: Item<*>): Int
    fun registerGroupDataObserver(observer: GroupDataObserver)
    fun unregisterGroupDataObserver(observer: GroupDataObserver)
}

/** Told when a group's items change, with positions inside that group. */
interface GroupDataObserver {
    fun onItemRangeInserted(group: Group, positionStart: Int, itemCount: Int)
    fun onItemRangeRemoved(group: Group, positionStart: Int, itemCount: Int)
    fun onItemRangeChanged(group: Group, positionStart: Int, itemCount: Int, payload: Any?)
    fun onItemMoved(group: Group, fromPosition: Int, toPosition: Int)
}
