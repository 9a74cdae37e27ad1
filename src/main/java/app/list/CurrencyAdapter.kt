package app.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.controller.ListController
import com.jay.widget.StickyHeaders
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

/**
 * One section of a list: an optional header, the items and an optional footer. New items redraw
 * only the rows that changed when diffing is on, else the section is replaced as a whole.
 */
open class CurrencyAdapter : Section() {

    private var header: Group? = null
    private var footer: Group? = null
    private var groups: List<Group> = emptyList()
    private var showHeader = true
    private var diffEnabled = false

    /** The section's rows between header and footer; assigning them redraws the section. */
    var items: List<Group>
        get() = groups
        @JvmName("assignItems")
        set(value) = setItems(value)

    /** In a grid, every row of this section takes the full width (see [SectionAdapter]). */
    var isSpanFull = false

    /** With no items, the header and footer are hidden too. */
    var isHideIfEmpty = false
        set(value) {
            field = value
            render()
        }

    fun setHeader(group: Group) {
        header = group
        render()
    }

    fun setHeaderItem(group: Group) = setHeader(group)

    fun setFooter(group: Group) {
        footer = group
        render()
    }

    /** A fixed row shown after the items, kept when the items are replaced. */
    fun content(group: Group) = setFooter(group)

    fun setShowHeader(show: Boolean) {
        showHeader = show
        render()
    }

    fun setHasHeader(show: Boolean) = setShowHeader(show)

    /** Whether [row] is this section's header, shown at the moment. */
    fun isShownHeader(row: Group): Boolean = showHeader && header != null && row === header

    /** Rows with stable ids are matched by id, so the section diffs instead of redrawing all. */
    fun setHasStableIds(hasStableIds: Boolean) = setDiffEnabled(hasStableIds)

    fun setDiffEnabled(enabled: Boolean) {
        diffEnabled = enabled
    }

    fun setItems(list: List<Group>) {
        groups = list.toList()
        render()
    }

    fun submitList(list: List<Group>) = setItems(list)

    fun clear() = setItems(emptyList())

    override fun update(newGroups: Collection<Group>) = setItems(newGroups.toList())

    override fun add(group: Group) = setItems(groups + group)

    private fun render() {
        val rows = if (groups.isEmpty() && isHideIfEmpty) {
            emptyList()
        } else {
            listOfNotNull(header?.takeIf { showHeader }) + groups + listOfNotNull(footer)
        }
        if (diffEnabled) super.update(rows) else replaceAll(rows)
    }
}

/** The list's adapter over its sections; setItems replaces them, redrawing only what changed. */
open class SectionAdapter : GroupAdapter<GroupieViewHolder>(), StickyHeaders {

    fun setItems(items: List<Group>) = update(items)

    /** In a grid, rows of a section marked isSpanFull take all the columns; other rows take one. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val grid = recyclerView.layoutManager as? GridLayoutManager ?: return
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if ((getGroupAtAdapterPosition(position) as? CurrencyAdapter)?.isSpanFull == true) grid.spanCount else 1
        }
    }
    /** Shows the rows the controller keeps, now and on every later change. */
    fun setController(controller: ListController) = controller.attachTo(this)

    /** A row sticks when it is the shown header of the section that holds it. */
    override fun isStickyHeader(position: Int): Boolean =
        (getGroupAtAdapterPosition(position) as? CurrencyAdapter)?.isShownHeader(getItem(position)) == true
}

/** A section built on first use and set up by [init]. */
fun lazySection(init: CurrencyAdapter.() -> Unit): Lazy<CurrencyAdapter> =
    lazy(LazyThreadSafetyMode.NONE) { CurrencyAdapter().apply(init) }
