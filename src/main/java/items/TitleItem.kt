/*
 * Open base row that shows an optional title string in a title view.
 */
package items

import android.view.View
import app.res.LayoutIds
import com.weldano.core.databinding.ViewTitleBinding
import com.xwray.groupie.viewbinding.BindableItem

open class TitleItem(private val title: String? = null) : BindableItem<ViewTitleBinding>() {

    override fun getLayout(): Int = LayoutIds.view_title

    override fun initializeViewBinding(view: View) = ViewTitleBinding.bind(view)

    override fun bind(binding: ViewTitleBinding, position: Int) {
        // A null title leaves whatever text the view already holds.
        title?.let { binding.titleText.text = it }
    }
}
