/*
 * Shows a Material bottom sheet dialog driven by BottomSheetRendering values pushed through
 * update. Each update replaces the held rendering and reapplies text, colors and listeners to the
 * inflated views. When showBottomSheet is set and the dialog is hidden, it also shows the dialog
 * and starts a Main-thread coroutine that cancels it after the state's duration. Dismissing or
 * detaching cancels that coroutine's scope.
 */
package ui.bottomsheet

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.state.Attrs
import app.state.Ids
import app.state.LayoutIds
import app.state.StateUpdater
import app.state.Styles
import app.theme.resolveColor
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomSheetView(context: Context) : BottomSheetDialog(context), StateUpdater<BottomSheetRendering> {

    private var scope: CoroutineScope? = null
    /**
     * The listeners read this field when they fire, so they use the latest callbacks rather than
     * the ones current when they were attached.
     */
    private var state = BottomSheetRendering()

    private val backgroundView: LinearLayout?
    private val messageView: TextView?
    private val actionView: TextView?

    init {
        context.theme.applyStyle(Styles.bottomSheetStyle, false)
        setContentView(LayoutIds.bottomSheetLayout)
        backgroundView = findViewById(Ids.bottomSheetContainer)
        messageView = findViewById(Ids.bottomSheetMessageText)
        actionView = findViewById(Ids.bottomSheetActionText)
        // Applies the default rendering so the views get theme colors before any caller update.
        update { it }
        setCancelable(true)
    }

    override fun update(updater: (BottomSheetRendering) -> BottomSheetRendering) {
        state = updater(state)
        val renderedState = state.state
        // An explicit color in the state wins; otherwise the theme attribute is resolved again on
        // every update.
        val bg = renderedState.backgroundColor ?: context.resolveColor(Attrs.bottomSheetBackgroundColor)
        val message = renderedState.messageTextColor ?: context.resolveColor(Attrs.bottomSheetMessageTextColor)
        val action = renderedState.actionTextColor ?: context.resolveColor(Attrs.bottomSheetActionTextColor)

        backgroundView?.setBackgroundColor(bg)
        messageView?.also {
            it.text = renderedState.messageText
            it.setTextColor(message)
        }
        actionView?.also {
            it.text = renderedState.actionText
            it.setTextColor(action)
            // Runs the action callback and then dismisses. dismiss does not fire the cancel
            // listener, so onDismissed is not called on this path.
            it.setOnClickListener {
                state.onActionClicked()
                dismiss()
            }
        }
        // Fires on back press or on the timed cancel below and reports the dismissal to the
        // current rendering.
        this.setOnCancelListener { state.onDismissed() }
        if (renderedState.showBottomSheet) {
            scheduleAutoDismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        cancelScope()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelScope()
    }

    private fun cancelScope() {
        scope?.cancel()
        scope = null
    }

    // Shows the sheet and cancels it once the state's duration has passed.
    private fun scheduleAutoDismiss() {
        if (!isShowing) {
            show()
            // The scope is stored so that dismiss and onDetachedFromWindow can cancel a pending
            // timer.
            val tempScope = CoroutineScope(Dispatchers.Main).also {
                scope = it
            }
            tempScope.launch {
                delay(state.state.duration)
                // With the default 5_000 duration, this check runs five seconds after show.
                // cancel, unlike dismiss, triggers the cancel listener and so onDismissed.
                if (this@BottomSheetView.isShowing) {
                    this@BottomSheetView.cancel()
                }
            }
        }
    }
}
