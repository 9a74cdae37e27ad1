// Stand-in for groupie-viewbinding's BindableItem and GroupieViewHolder (com.xwray.groupie.viewbinding, not served by any registry here); written from the app's callers.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item

/** A view holder that keeps the item's view binding. */
open class GroupieViewHolder<T : ViewBinding>(val binding: T) : com.xwray.groupie.GroupieViewHolder(binding.root)

/** An item that binds through a view binding made from its inflated layout. */
abstract class BindableItem<T : ViewBinding> : Item<GroupieViewHolder<T>> {

    constructor() : super()

    constructor(id: Long) : super(id)

    abstract fun bind(binding: T, position: Int)

    open fun bind(binding: T, position: Int, payloads: List<Any>) = bind(binding, position)

    protected abstract fun initializeViewBinding(view: View): T

    override fun createViewHolder(itemView: View): GroupieViewHolder<T> = GroupieViewHolder(initializeViewBinding(itemView))

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int) = bind(viewHolder.binding, position)

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int, payloads: List<Any>) =
        bind(viewHolder.binding, position, payloads)
}
