/*
 * Common supertype for the adapter's holders, so one adapter can create and bind either kind of
 * row.
 */
package conversationlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
