/*
 * A custom frame layout that inflates its own layout and shows one tappable carousel action. Its
 * state comes only from bind, which sets the button's label, color, enabled state, click handler
 * and, when showAvatar is true, accessibility and ripple background. A click passes the bound
 * action to that action's own callback.
 */
package carousel

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.state.DefaultValues
import app.state.DrawableIds
import app.state.Ids
import app.state.LayoutIds
import ui.ViewUtils

internal class CarouselActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    private val actionButton: TextView by ViewUtils.lazyFindView(this, Ids.actionButton)

    init {
        inflate(context, LayoutIds.carouselActionView, this)
    }

    fun bind(
        action: CarouselAction,
        @ColorInt actionTextColor: Int,
        showAvatar: Boolean,
        lightRipple: Boolean
    ) {
        // A true lightRipple picks the light ripple drawable, and false picks the dark one.
        val rippleId = if (lightRipple) DrawableIds.rippleLight else DrawableIds.rippleDark
        with(actionButton) {
            text = action.text
            setTextColor(actionTextColor)
            // The listener below is set in every case. A disabled button does not perform clicks,
            // so the callback can only fire when showAvatar is true.
            isEnabled = showAvatar
            setOnClickListener { view -> invokeAction(action, view) }
            // When showAvatar is false, neither accessibility importance nor the background is
            // touched, so a view bound earlier keeps those values.
            if (showAvatar) {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                ViewUtils.applyRipple(
                    this,
                    DrawableIds.actionButtonBackground,
                    DefaultValues.rippleRadius,
                    actionTextColor,
                    ContextCompat.getDrawable(this@CarouselActionView.context, rippleId) as RippleDrawable?
                )
            }
        }
    }

    /**
     * The view argument is ignored. The callback receives the action itself.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun invokeAction(action: CarouselAction, view: View) {
        action.callback.invoke(action)
    }

}
