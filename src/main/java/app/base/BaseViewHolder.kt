/*
 * Stores the bound item before calling the subclass hook, so getValue already returns it inside
 * onValueBound.
 */
package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(item: View) : RecyclerView.ViewHolder(item) {
    private var value: T? = null

    fun getValue() = value

    fun bind(value: T?) {
        this.value = value
        onValueBound(value)
    }

    protected abstract fun onValueBound(item: T?)
}
