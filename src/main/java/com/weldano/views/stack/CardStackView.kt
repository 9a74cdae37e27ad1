package com.weldano.views.stack

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionManager

/**
 * A vertical stack of overlapping cards from a StackAdapter: each card shows its top strip over
 * the card before it. Tapping a card selects it: it moves to the top, shown whole, with the
 * others collapsed in a pile below it; tapping it again puts the stack back. A child declared
 * inside the view in XML is the footer, laid out under the cards.
 */
class CardStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * One card of the stack. setButtonVisible is told whether the card is the selected one, whose
     * actions are shown.
     */
    abstract class ViewHolder(val itemView: View) {
        abstract fun setButtonVisible(visible: Boolean)
    }

    private val density = resources.displayMetrics.density

    /** Visible strip of each card over the one before it, in the stack. */
    private val overlap = (56 * density).toInt()

    /** Visible strip of each collapsed card under the selected one. */
    private val collapsedOverlap = (12 * density).toInt()

    private val selectedGap = (16 * density).toInt()

    private var adapter: StackAdapter<*>? = null

    private val viewHolders = mutableListOf<ViewHolder>()

    private var footerView: View? = null

    private var selectPosition = -1

    private var itemExpendListener: ((Boolean) -> Unit)? = null

    init {
        // The selected card is drawn over the pile (see getChildDrawingOrder).
        isChildrenDrawingOrderEnabled = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        footerView = if (childCount > 0) getChildAt(0) else null
    }

    fun setAdapter(adapter: StackAdapter<*>) {
        this.adapter?.stackView = null
        this.adapter = adapter
        adapter.stackView = this
        onDataChanged()
    }

    fun setItemExpendListener(listener: (Boolean) -> Unit) {
        itemExpendListener = listener
    }

    fun getFooterView(): View? = footerView

    fun getSelectPosition(): Int = selectPosition

    fun getViewHolders(): List<ViewHolder> = viewHolders.toList()

    /**
     * Selects the card at position; a position outside the cards clears the selection.
     */
    fun selectItem(position: Int) {
        val newPosition = if (position in viewHolders.indices) position else -1
        if (newPosition == selectPosition) return
        val wasExpanded = selectPosition >= 0
        selectPosition = newPosition
        TransitionManager.beginDelayedTransition(this)
        viewHolders.forEachIndexed { index, holder -> holder.setButtonVisible(index == selectPosition) }
        requestLayout()
        if (wasExpanded != selectPosition >= 0) {
            itemExpendListener?.invoke(selectPosition >= 0)
        }
    }

    internal fun onDataChanged() {
        val adapter = adapter ?: return
        viewHolders.forEach { removeView(it.itemView) }
        viewHolders.clear()
        for (position in 0 until adapter.getItemCount()) {
            val holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.setOnClickListener {
                selectItem(if (selectPosition == position) -1 else position)
            }
            holder.setButtonVisible(position == selectPosition)
            addView(holder.itemView)
            viewHolders.add(holder)
        }
        if (selectPosition >= viewHolders.size) {
            selectPosition = -1
            itemExpendListener?.invoke(false)
        }
    }

    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val selected = viewHolders.getOrNull(selectPosition)?.let { indexOfChild(it.itemView) } ?: -1
        return when {
            selected < 0 -> drawingPosition
            drawingPosition == childCount - 1 -> selected
            drawingPosition >= selected -> drawingPosition + 1
            else -> drawingPosition
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val childWidthSpec = MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val height = child.layoutParams?.height ?: LayoutParams.WRAP_CONTENT
            val childHeightSpec = if (height >= 0) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            child.measure(childWidthSpec, childHeightSpec)
        }
        val footerHeight = footerView?.takeIf { it.visibility != GONE }?.measuredHeight ?: 0
        val height = paddingTop + cardsHeight() + footerHeight + paddingBottom
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    private fun cardsHeight(): Int {
        if (viewHolders.isEmpty()) return 0
        val selected = viewHolders.getOrNull(selectPosition)
        return if (selected != null) {
            selected.itemView.measuredHeight + selectedGap + (viewHolders.size - 1) * collapsedOverlap
        } else {
            (viewHolders.size - 1) * overlap + viewHolders.last().itemView.measuredHeight
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val selected = viewHolders.getOrNull(selectPosition)
        var collapsedTop = paddingTop + (selected?.let { it.itemView.measuredHeight + selectedGap } ?: 0)
        viewHolders.forEachIndexed { index, holder ->
            val top = when {
                selected == null -> paddingTop + index * overlap
                holder === selected -> paddingTop
                else -> collapsedTop.also { collapsedTop += collapsedOverlap }
            }
            holder.itemView.layout(paddingLeft, top, paddingLeft + holder.itemView.measuredWidth,
                top + holder.itemView.measuredHeight)
        }
        footerView?.let {
            val top = paddingTop + cardsHeight()
            it.layout(paddingLeft, top, paddingLeft + it.measuredWidth, top + it.measuredHeight)
        }
    }
}
