/*
 * Defines a wallet bar with three buttons: a first text button, a label button and an icon button.
 * The current WalletMode sets which buttons show and whether the label is enabled, and the
 * transparent flag sets their backgrounds. Each constructor connects the three clicks to the
 * matching ClickListener callback and then applies the default mode. Setting mode reruns
 * updateButtons, while setting transparent swaps the backgrounds directly. If no listener is
 * attached, clicks do nothing.
 */
package com.weldano.ui.views.wallet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.res.DrawableIds
import com.weldano.core.databinding.ViewWalletButtonsBinding
import com.weldano.models.entity.Currency

class WalletButtonsView : ConstraintLayout {

    /**
     * Inflating with this view as parent attaches the layout. The first access, inside a
     * constructor, triggers inflation before any click is wired.
     */
    val binding by lazy { ViewWalletButtonsBinding.inflate(LayoutInflater.from(context), this) }

    /**
     * A property initializer does not run the setter, so each constructor calls updateButtons
     * itself. With this default, FullMode with a Fiat currency, the label is enabled and the icon
     * and first button are hidden.
     */
    var mode: WalletMode = WalletMode.FullMode(Currency.Fiat(""))
        set(value) {
            field = value
            updateButtons(binding)
        }

    var transparent: Boolean = false
        set(value) {
            field = value
            // When opaque, the label gets its own background, but all three share the transparent
            // background when the flag is set.
            binding.icon.setBackgroundResource(if (value) DrawableIds.transparentButtonBackground else DrawableIds.buttonBackground)
            binding.firstText.setBackgroundResource(if (value) DrawableIds.transparentButtonBackground else DrawableIds.buttonBackground)
            binding.labelText.setBackgroundResource(if (value) DrawableIds.transparentButtonBackground else DrawableIds.labelButtonBackground)
        }

    var clickListener: ClickListener? = null

    constructor(context: Context) : super(context) {
        binding.firstText.setOnClickListener { onFirstButtonClick() }
        binding.labelText.setOnClickListener { onSecondButtonClick() }
        binding.icon.setOnClickListener { onThirdButtonClick() }

        updateButtons(binding)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding.firstText.setOnClickListener { onFirstButtonClick() }
        binding.labelText.setOnClickListener { onSecondButtonClick() }
        binding.icon.setOnClickListener { onThirdButtonClick() }

        updateButtons(binding)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        binding.firstText.setOnClickListener { onFirstButtonClick() }
        binding.labelText.setOnClickListener { onSecondButtonClick() }
        binding.icon.setOnClickListener { onThirdButtonClick() }

        updateButtons(binding)
    }

    private fun onFirstButtonClick() {
        clickListener?.onFirstAction()
    }

    private fun onSecondButtonClick() {
        clickListener?.onSecondAction()
    }

    private fun onThirdButtonClick() {
        clickListener?.onThirdAction()
    }

    fun setIcon(@DrawableRes icon: Int) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    interface ClickListener {
        fun onFirstAction()
        fun onSecondAction()
        fun onThirdAction()
    }

    /**
     * Example: DemoMode with any non-Fiat currency disables the label and shows the icon and first
     * button. FullMode with a Fiat currency enables the label and hides both other buttons.
     */
    private fun updateButtons(binding: ViewWalletButtonsBinding) {
        val enabled = mode is WalletMode.FullMode
        binding.labelText.isEnabled = enabled
        binding.icon.visibility = if (mode.currency is Currency.Fiat) View.GONE else View.VISIBLE
        binding.firstText.visibility = if (mode.currency is Currency.Fiat) View.GONE else View.VISIBLE
    }
}

/**
 * Assigns the property, so the listener replaces any earlier one and null removes it.
 */
fun WalletButtonsView.setClickListener(listener: WalletButtonsView.ClickListener?) {
    clickListener = listener
}

/**
 * Goes through the mode setter, so the buttons refresh at once.
 */
fun WalletButtonsView.setMode(mode: WalletMode) {
    this.mode = mode
}
