package ui.form

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.Filter
import android.widget.Filterable
import androidx.annotation.ColorInt
import com.google.android.material.shape.MaterialShapeDrawable
import java.util.Locale
import uikit.R
import app.theme.resolveColor

/**
 * A custom filterable adapter for the options of the dropdown menu field.
 *
 * @param context Context from which resources can be accessed.
 * @param layoutResource The resource ID for the layout of items in the dropdown menu.
 * @param allOptions The list of all available options.
 * @param focusedBorderColor The color to use for the border of the focused item.
 */
internal class DropdownMenuAdapter(
    context: Context,
    private val layoutResource: Int,
    private val allOptions: List<SelectOption>,
    @ColorInt private val focusedBorderColor: Int?
) : ArrayAdapter<SelectOption>(context, layoutResource, allOptions), Filterable {

    /**
     * The placeholder is identified only by its label, so a real option with the same label is
     * also disabled and counted as "no results".
     */
    private val noResultsOption: SelectOption =
        SelectOption(value = "", label = context.getString(R.string.no_results_found))

    /**
     * One drawable is shared by all item views and set as the background of whichever item has
     * accessibility focus. Without a given color it falls back to the theme attribute.
     */
    private val borderDrawable = MaterialShapeDrawable.createWithElevationOverlay(context).apply {
        strokeWidth = context.resources.getDimension(R.dimen.focused_border_width)
        strokeColor = ColorStateList.valueOf(
            focusedBorderColor ?: context.resolveColor(R.attr.focusedBorderColor)
        )
    }

    /**
     * getSelectedOption throws if called before setSelectedOption.
     */
    private lateinit var selectedOption: SelectOption

    fun getSelectedOption(): SelectOption = selectedOption

    fun getBorderDrawable(): MaterialShapeDrawable = borderDrawable

    /**
     * Kept until clearUnmatchedQuery, even after a later query matches.
     */
    private var unmatchedQuery: String? = null

    fun getUnmatchedQuery(): String? = unmatchedQuery

    /** Options that are currently visible in the dropdown menu, filtered by the user's query. **/
    private var visibleOptions: List<SelectOption> = allOptions

    /**
     * Both read visibleOptions rather than the base adapter's list, so filtering never changes the
     * data held by ArrayAdapter.
     */
    override fun getItem(position: Int): SelectOption = visibleOptions[position]

    override fun getCount(): Int = visibleOptions.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Lowercased with the same locale as the labels in filterOptions, so matching
                // ignores case.
                val query = charSequence?.toString()?.lowercase(Locale.getDefault())
                val results = FilterResults()
                results.values = filterOptions(query)
                return results
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // The cast holds because performFiltering always stores the List returned by
                // filterOptions.
                visibleOptions = filterResults.values as List<SelectOption>
                notifyDataSetChanged()
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = recycleOrInflateView(convertView, parent)
        view.text = getItem(position).label
        updateItemState(view, position)

        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // The border follows accessibility focus. It is only removed when it is this
                // drawable, so other backgrounds are left alone.
                if (info.isAccessibilityFocused && view.background != getBorderDrawable()) {
                    view.background = getBorderDrawable()
                } else if (!info.isAccessibilityFocused && view.background == getBorderDrawable()) {
                    view.background = null
                }
            }
        }

        return view
    }

    // If the option is the "No results found" option, disable it
    private fun updateItemState(view: CheckedTextView, position: Int) {
        val option = getItem(position)
        val isNoResultsOption = option.label == noResultsOption.label
        view.isClickable = isNoResultsOption
        // The placeholder is disabled; real options stay enabled.
        view.isEnabled = !isNoResultsOption
    }

    /**
     * Filters the list of options based on the given query.
     *
     * @param query The query to filter the options by.
     * @return The filtered list of options.
     */
    private fun filterOptions(query: String?) = when {
        // No query,  show all results
        query.isNullOrEmpty() -> allOptions
        else -> {
            // Substring match: query "an" matches both "Banana" and "Andes".
            val filteredList = allOptions.filter {
                it.label.lowercase(Locale.getDefault()).contains(query)
            }
            when {
                // Query yielded results
                filteredList.isNotEmpty() -> filteredList
                else -> {
                    // Query did not yield results - record the query to allow it to be restored
                    // later
                    unmatchedQuery = query
                    // Show a "No results found" option
                    listOf(noResultsOption)
                }
            }
        }
    }

    private fun recycleOrInflateView(convertView: View?, parent: ViewGroup): CheckedTextView {
        // A recycled view is reused only when it is a CheckedTextView. layoutResource must inflate
        // to one, or the cast throws.
        return convertView as? CheckedTextView ?: LayoutInflater.from(context)
            .inflate(layoutResource, parent, false) as CheckedTextView
    }

    /**
     * Checks if the adapter has options to select.
     *
     * @return `true` if the adapter has options to select, `false` otherwise.
     */
    fun hasSelectableOptions(): Boolean {
        // An empty option list also reports no selectable options.
        return visibleOptions.isNotEmpty() && visibleOptions[0].label != noResultsOption.label
    }

    /**
     * Re-applies a stored [unmatchedQuery], when it is not null, re-execution of the full
     * [Filter] process shows the "No results found" option, in case of
     * not having any match. If [unmatchedQuery] is null or it is an empty string it does nothing.
     */
    fun reapplyFilter() {
        // An empty query is skipped because filtering with it would show every option.
        if (!unmatchedQuery.isNullOrEmpty()) {
            filter.filter(unmatchedQuery)
        }
    }

    /**
     * Clears the stored [unmatchedQuery].
     */
    fun clearUnmatchedQuery() {
        if (null != unmatchedQuery) {
            unmatchedQuery = null
        }
    }

    /**
     * Checks whether the number of visible options differs from the number of all options and,
     * if so, runs the filtering process of [getFilter] without a query.
     */
    fun refreshFilterIfChanged() {
        // Filtering with null restores the full list of options.
        if (visibleOptions.size != allOptions.size) {
            // Execute full filtering process
            filter.filter(null)
        }
    }

    fun setSelectedOption(selectedOption: SelectOption) {
        this.selectedOption = selectedOption
    }
}
