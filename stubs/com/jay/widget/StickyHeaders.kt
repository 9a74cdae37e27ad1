// Stand-in for the sticky-headers layout manager library's StickyHeaders (com.jay.widget, not served by any registry here); written from the app's callers.
package com.jay.widget

import android.view.View

/** An adapter that says which rows are section headers. */
interface StickyHeaders {
    fun isStickyHeader(position: Int): Boolean

    /** Styles a header view while it sits at the top of the list, and undoes that when it leaves. */
    interface ViewSetup {
        fun setupStickyHeaderView(stickyHeader: View?)
        fun teardownStickyHeaderView(stickyHeader: View?)
    }
}
