/*
 * Backs a RecyclerView adapter with a private list that setItems replaces wholesale. Binding hands
 * each position's item to holders that are BaseViewHolder and skips any others.
 */
package app.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<T>()

    override fun getItemCount() = items.size

    fun setItems(list: List<T>) {
        with(items) {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BaseViewHolder<T>)?.bind(items[position])
    }

}
