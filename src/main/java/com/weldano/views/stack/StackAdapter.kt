package com.weldano.views.stack

import android.content.Context
import android.view.ViewGroup

/**
 * Supplies the cards of a CardStackView: holds the items, creates a holder per card and binds an
 * item to it. updateData replaces the items and rebuilds the stack showing them.
 */
abstract class StackAdapter<T>(val context: Context) {

    private val items = mutableListOf<T>()

    internal var stackView: CardStackView? = null

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardStackView.ViewHolder

    abstract fun onBindViewHolder(item: T?, position: Int, viewHolder: CardStackView.ViewHolder?)

    open fun getItemViewType(position: Int): Int = 0

    fun getItemCount(): Int = items.size

    fun getItem(position: Int): T? = items.getOrNull(position)

    fun updateData(data: List<T>) {
        items.clear()
        items.addAll(data)
        stackView?.onDataChanged()
    }

    internal fun bindViewHolder(holder: CardStackView.ViewHolder, position: Int) {
        onBindViewHolder(getItem(position), position, holder)
    }
}
