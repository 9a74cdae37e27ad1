package ui.items

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.res.ColorIds
import app.res.LayoutIds
import app.currency.RequisiteData
import app.ui.debounce
import app.ui.setSlideAnimations
import app.ui.showCopiedAnimation
import com.weldano.core.databinding.ItemRequisiteDataBinding
import kotlinx.coroutines.MainScope
import com.xwray.groupie.viewbinding.BindableItem

class RequisiteDataItem(
    val data: RequisiteData,
    val action: (String) -> Unit
) : BindableItem<ItemRequisiteDataBinding>() {

    override fun bind(binding: ItemRequisiteDataBinding, position: Int) {
        with(binding) {
            // Loading rows share this layout, so a recycled view may come from one. Hiding the
            // shimmer and setting the icon's visibility here clears that state.
            shimmerLayout.isVisible = false
            titleText.text = root.context.getString(data.title)

            valueSwitcher.setSlideAnimations()
            // setFactory adds the switcher's child views, so it runs only on the first bind of a
            // view.
            if (valueSwitcher.childCount == 0) valueSwitcher.setFactory {
                TextView(root.context).apply {
                    setTextColor(ContextCompat.getColor(context, ColorIds.textPrimary))
                }
            }
            valueSwitcher.setText(data.name)

            iconImage.isVisible = data.showCopyButton
            valueSwitcher.setOnLongClickListener {
                valueSwitcher.showCopiedAnimation(data.name)
                action(data.name)
                // Returning false leaves the long click unconsumed.
                false
            }

            // Taps are debounced at 400 ms. The debounce runs in the view's lifecycle scope, or in
            // a new MainScope if the view has no lifecycle owner.
            iconImage.apply {
                isClickable
            }.setOnClickListener(
                debounce(400L, iconImage.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()) { _: View ->
                    valueSwitcher.showCopiedAnimation(data.name)
                    action(data.name)
                }
            )
        }
    }

    override fun initializeViewBinding(view: View) = ItemRequisiteDataBinding.bind(view)

    override fun getLayout() = LayoutIds.requisiteData
}
