// Stand-in for Groupie's GroupieViewHolder (com.xwray.groupie, not served by any registry here); written from the app's callers.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The view holder of an item; remembers the item bound to it. */
open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    var item: Item<*>? = null
        internal set

    /** The row's view. */
    val root: View
        get() = itemView
}
