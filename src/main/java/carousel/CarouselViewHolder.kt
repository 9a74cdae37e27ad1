/*
 * A common base type, so that one factory can return either carousel holder.
 */
package carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal abstract class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view)
