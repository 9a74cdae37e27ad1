/*
 * A ConstraintLayout that inflates a title, an icon and a progress bar, and shows the progress bar
 * in place of the icon while loading. The loading and enabled flags are stored separately, and
 * both set_loading and setEnabled recompute the enabled state passed to the superclass from the
 * pair, so they can be called in either order.
 */
package com.weldano.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.StyleableAttrs
import com.weldano.core.databinding.ViewProgressButtonBinding

/**
 * Progress button view
 * Shows a progress indicator instead of the icon while loading
 */
class ProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the binding's views become children of this
     * layout.
     */
    private val binding =
        ViewProgressButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /** Current loading state */
    private var loading = false

    /** Current enable state */
    private var enabled = true

    init {
        // Getting view attributes
        val ta = context.obtainStyledAttributes(attrs, StyleableAttrs.ProgressButton, defStyleAttr, 0)
        val title = ta.getString(StyleableAttrs.ProgressButton_title)
        // set_loading returns early when the value is unchanged, so a false attribute leaves the
        // inflated layout's visibilities as they are.
        set_loading(ta.getBoolean(StyleableAttrs.ProgressButton_loading, false))
        // This assignment goes through the overridden setEnabled, which records the flag before
        // combining it with loading.
        isEnabled = ta.getBoolean(StyleableAttrs.ProgressButton_enabled, true)
        ta.getDrawable(StyleableAttrs.ProgressButton_icon)?.let { binding.icon.setImageDrawable(it) }
        // The title is read before recycling because the typed array must not be used afterwards.
        ta.recycle()
        // Set text
        val buttonTitle =
            if (isInEditMode && title.isNullOrBlank()) "Button" else title
        binding.titleText.setText(buttonTitle)
    }

    fun set_loading(value: Boolean) {
        if (loading == value) return
        loading = value
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
        binding.icon.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        super.setEnabled(enabled or loading)
    }

    override fun setEnabled(value: Boolean) {
        enabled = value
        super.setEnabled(enabled or loading)
    }

    fun setLoading(value: Boolean) = set_loading(value)

    fun setText(text: String) = binding.titleText.setText(text)

    fun setText(@StringRes resId: Int) = binding.titleText.setText(context.getString(resId))
}
