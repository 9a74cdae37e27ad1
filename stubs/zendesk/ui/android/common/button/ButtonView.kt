// Stand-in for the Zendesk messaging SDK's ButtonView (zendesk.ui.android.common.button, not served by any registry here);
// written from the app's callers (ui.form.FormView and its layout form_view.xml). It draws the app's FormButtonRendering:
// the state's label, colours and loading spinner, and runs the rendering's click handler when the view is clicked.
package zendesk.ui.android.common.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.formbutton.FormButtonRendering

class ButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var rendering = FormButtonRendering()

    private val label = TextView(context).apply { gravity = Gravity.CENTER }
    private val spinner = ProgressBar(context).apply { isIndeterminate = true }

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        isClickable = true
        // The handler is read at click time, so it is always the latest rendering's.
        setOnClickListener { if (!rendering.buttonState.isLoading) rendering.onButtonClicked() }
        render { it }
    }

    /** Replaces the rendering with [renderingUpdate]'s result and shows its state. */
    fun render(renderingUpdate: (FormButtonRendering) -> FormButtonRendering) {
        rendering = renderingUpdate(rendering)
        val state = rendering.buttonState
        // While loading the spinner replaces the label.
        label.text = state.text
        label.visibility = if (state.isLoading) View.INVISIBLE else View.VISIBLE
        spinner.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        state.textColor?.let { label.setTextColor(it) }
        state.loadingColor?.let { spinner.indeterminateTintList = ColorStateList.valueOf(it) }
        state.backgroundColor?.let { background = GradientDrawable().apply { setColor(it) } }
    }
}
