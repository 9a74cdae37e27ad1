package list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row that shows one item of a BaseListAdapter.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(data: T, position: Int = RecyclerView.NO_POSITION)
}
