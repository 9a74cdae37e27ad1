/*
 * Hosts child fragments in a bottom sheet dialog and sends navigation commands to them through a
 * navigator that is attached to a shared NavigatorHolder only between onResume and onPause. Back
 * or Escape presses and the close button are passed to the current fragment in the child host if
 * it implements Navigable. When there is no such child, the key handler dismisses the dialog
 * instead. In onStart the sheet height is fixed, and the bottom sheet behaviour is set up in a
 * posted call once layout has measured the view. showMessage rebuilds a banner above the content
 * and moves the content's top margin to overlap it, and each child replacement clears that banner.
 */
package app.sheet

import com.github.terrakok.cicerone.Navigator

import android.animation.LayoutTransition
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Outline
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_ESCAPE
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewOutlineProvider
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.base.Navigable
import app.navigation.ActivityConfiguration
import com.github.terrakok.cicerone.NavigatorHolder
import app.sheet.ChildFragmentNavigator
import app.res.ColorIds
import app.res.Dimens
import app.res.StringIds
import app.res.ViewIds
import app.ui.getContextColor
import app.ui.hideKeyboardAndClearFocus
import base.BaseViewBindingActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.weldano.core.databinding.DialogLayoutContainerBinding
import org.koin.android.ext.android.getKoinScope
import kotlin.math.abs

/**
 * Bottom sheet dialog fragment that hosts child fragments in its own container
 * and has its own navigator.
 *
 * Use [onNavigateBack] to simulate back button.
 */
abstract class BottomSheetContainerFragment :
    BindingDialogFragment<DialogLayoutContainerBinding>(DialogLayoutContainerBinding::inflate),
    Navigable, SheetControl {

    /* override this to set the peek height; the measured height is used otherwise */
    protected open val peekHeightOverride: Int?
        get() = null

    /**
     * Applied to the sheetRoot view's height in onStart, so the default MATCH_PARENT makes the
     * sheet fill the available height.
     */
    protected open val fixedHeight: Int
        get() = MATCH_PARENT

    /**
     * Backed by closeVisible at the end of the class, which starts false, so onViewCreated hides
     * the close button unless setCloseVisible(true) ran first or a subclass overrides this.
     */
    open val isCloseVisible: Boolean
        get() = closeVisible

    /**
     * The holder is resolved from the Koin scope on first use, which is the first onResume.
     */
    private val sheetPresenterLazy = lazy { getKoinScope().get<NavigatorHolder>() }

    private val navigator by lazy {
        // This is lazy because requireActivity and childFragmentManager need an attached fragment;
        // it is first built in onResume.
        object : ChildFragmentNavigator(requireActivity(), ViewIds.childHost, childFragmentManager) {

            override fun onChildReplaced(
                transaction: FragmentTransaction,
                newFragment: Fragment?,
                oldFragment: Fragment?
            ) {
                // Empty strings with isNormal true clear the banner, because a blank message hides
                // messageView and resets the content's top margin to 0.
                showMessage("", "", "", true)
                hideKeyboardAndClearFocus(binding.root)
            }

            override fun dismissSheet() {
                // Closing the sheet means dismissing the whole dialog; nothing happens if the
                // dialog is null.
                dialog?.dismiss()
            }
        }
    }

    /**
     * This value is only read inside setIconActive, so the tint is applied only when that call
     * happens while a view exists.
     */
    private var iconActive: Boolean = true

    /**
     * Passes the message to the host activity.
     */
    fun showDialog(msg: String) {
        (activity as? BaseViewBindingActivity<*>)?.showToast(msg)
    }

    /** Shows the loading notice through the host activity, as [showDialog] does for messages. */
    open fun showLoading() {
        // Passes through showDialog, so nothing is shown when the host is not a
        // BaseViewBindingActivity.
        showDialog(getString(StringIds.loadingMessage))
    }

    /**
     * @return nested presenter
     */
    private fun getSheetPresenter(): NavigatorHolder {
        return sheetPresenterLazy.value
    }

    /**
     * @return nested navigator
     */
    protected fun getNavigator(): Navigator {
        return navigator
    }

    override fun setCloseVisible(visible: Boolean) {
        // The stored flag is also read through isCloseVisible when the view is next created.
        closeVisible = visible
        binding.closeButton.visibility = if (visible) VISIBLE else GONE
    }

    override fun setIconActive(value: Boolean) {
        iconActive = value

        view?.let {
            binding.closeButton.setColorFilter(
                getContextColor(
                    it.context,
                    if (iconActive) ColorIds.iconActive else ColorIds.iconInactive
                )
            )
        }
    }

    fun showMessage(role: String, message: String, footer: String, isNormal: Boolean) {
        val builder = SpannableStringBuilder()
        // The role is shown in bold, followed by ". ", unless it is blank or equals the
        // defaultTitle string. For example, role "Admin" with message "Saved" and a blank footer
        // gives "Admin. Saved".
        if (role != getString(StringIds.defaultTitle) && role.isNotBlank()) {
            val roleText = SpannableString(role)
            roleText.setSpan(StyleSpan(Typeface.BOLD), 0, role.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(roleText)
            builder.append(". ")
        }

        builder.append(message)

        if (footer.isNotBlank()) {
            val footerColor = getContextColor(binding.root.context, ColorIds.messageText)
            // The footer goes on its own line and is coloured with messageText.
            builder.append("\n")

            val footerText = SpannableString(footer)
            footerText.setSpan(ForegroundColorSpan(footerColor), 0, footer.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(footerText)
        }

        binding.messageView.text = builder

        // Visibility depends only on the message, so a role or footer without a message stays
        // hidden.
        binding.messageView.visibility = if (message.isNotBlank()) VISIBLE else GONE

        binding.messageView.setBackgroundColor(
            getContextColor(
                binding.root.context,
                if (isNormal) ColorIds.normal else ColorIds.highlight
            )
        )

        // A blank message puts the top margin back to 0. The early return skips rewriting the
        // margins when they already match.
        if (message.isBlank()) {
            if ((binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin == 0) return

            (binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                (binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams).leftMargin,
                0,
                (binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams).rightMargin,
                (binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            )
        } else {
            // A shown message sets a negative top margin so the content slides up under the
            // banner. For example, a contentOverlap of 8px gives a top margin of -8.
            if ((binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin == -resources.getDimensionPixelOffset(Dimens.contentOverlap)) return

            (binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                (binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams).leftMargin,
                -resources.getDimensionPixelOffset(Dimens.contentOverlap),
                (binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams).rightMargin,
                (binding.contentContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            )
        }
    }

    /**
     * Finds child container.
     *
     * @return child Navigable.
     */
    private fun findChildHost(): Navigable? {
        // Returns null when the host is empty or its fragment does not implement Navigable.
        return childFragmentManager.findFragmentById(ViewIds.childHost) as? Navigable
    }

    private fun handleBackKey(di: DialogInterface, keyCode: Int, ev: KeyEvent): Boolean {
        // Only ACTION_DOWN is consumed, so the matching key-up returns false. Consuming the down
        // event stops the dialog's own back handling.
        if ((keyCode == KEYCODE_BACK || keyCode == KEYCODE_ESCAPE) && ev.action == ACTION_DOWN) {
            // onNavigateBack returns Unit, so dismiss runs only when there is no Navigable child.
            findChildHost()?.onNavigateBack() ?: di.dismiss()
            return true
        }
        return false
    }

    private fun setupBottomSheet(view: View, dialog: Dialog?) {
        // This assumes the view's parent is the bottom sheet inside a CoordinatorLayout with a
        // BottomSheetBehavior; the casts throw otherwise.
        val parent = view.parent as View
        val bottomSheetBehavior =
            (parent.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior as BottomSheetBehavior<*>

        // measuredHeight is usable here only because onStart calls this through post, after layout
        // has run.
        bottomSheetBehavior.peekHeight = this.peekHeightOverride ?: view.measuredHeight

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Dragging the sheet to hidden cancels the dialog rather than dismissing it,
                    // so cancel listeners run.
                    dialog?.cancel()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // A NaN offset counts as 0, and the keyboard is hidden only once the slide passes
                // 0.1 in either direction.
                if (abs(if (slideOffset.isNaN()) 0f else slideOffset) > 0.1f) {
                    hideKeyboardAndClearFocus(view)
                }
            }
        })
    }

    private fun onCloseClicked(v: View) {
        // This follows the same path as onNavigateBack, so with no child a click does nothing,
        // unlike the back key.
        onNavigateBack()
    }

    /* enable the dismiss animation */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (dialog as? BottomSheetDialog)?.setDismissWithAnimation(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The handler is attached here so every dialog created for this fragment routes back and
        // Escape presses through it.
        dialog.setOnKeyListener(::handleBackKey)
        return dialog
    }

    override fun onPause() {
        // The navigator is removed before super.onPause, so commands issued while paused are not
        // applied to the child fragment manager.
        getSheetPresenter().removeNavigator()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The navigator is attached after super.onResume, which pairs with its removal in onPause.
        getSheetPresenter().setNavigator(getNavigator())
    }

    override fun onStart() {
        super.onStart()

        val currentDialog = dialog
        currentDialog?.let {
            // The dialog view with the sheetRoot id must exist in the dialog layout.
            it.findViewById<View>(ViewIds.sheetRoot).layoutParams.height = fixedHeight
        }

        view?.apply {
            // Posting defers setup until the view has been laid out; the dialog is captured as it
            // was at start.
            post {
                setupBottomSheet(this, currentDialog)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cornerRadius = resources.getDimension(Dimens.cornerRadius)

        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (outline != null) {
                    // The outline reaches cornerRadius past the bottom, so only the top corners
                    // look rounded. For example, a height of 400 with radius 16 gives a rect from
                    // 0 to 416.
                    outline.setRoundRect(
                        0,
                        0,
                        view!!.width,
                        (view.height + cornerRadius).toInt(),
                        cornerRadius
                    )
                }
            }
        }

        val transition = LayoutTransition()
        // With three types disabled, only CHANGE_APPEARING animates, moving siblings when a view
        // appears in the container.
        transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
        transition.disableTransitionType(LayoutTransition.APPEARING)
        transition.disableTransitionType(LayoutTransition.DISAPPEARING)

        binding.transitionContainer.layoutTransition = transition
        // Clipping uses the outline above, so content is cut to the rounded top.
        binding.root.clipToOutline = true

        /* set back button image by app */
        binding.closeButton.setImageResource(ActivityConfiguration().backButtonImage)
        binding.closeButton.setOnClickListener(::onCloseClicked)

        // The initial visibility comes from isCloseVisible.
        binding.closeButton.visibility = if (isCloseVisible) VISIBLE else GONE

        // This installs a drawable-end listener that does nothing.
        binding.messageView.setDrawableEndListener { }
    }

    /**
     * Navigate back in the child screen, if there is one.
     */
    override fun onNavigateBack() {
        // Without a Navigable child this does nothing; it never dismisses the dialog.
        findChildHost()?.onNavigateBack()
    }

    /**
     * Declared after its uses; property initialisers run before any lifecycle callback reads it.
     */
    private var closeVisible: Boolean = false
}
