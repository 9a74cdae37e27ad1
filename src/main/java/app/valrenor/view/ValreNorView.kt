/*
 * View contract extending MessageView with setters for timestamp, title, loading and enabled
 * state.
 */
package app.valrenor.view

import app.base.MessageView
import org.joda.time.DateTime

interface ValreNorView : MessageView {
    fun setTimestamp(timestamp: DateTime)

    fun setTitle(title: String)

    fun setLoading(loading: Boolean)

    fun setEnabled(enabled: Boolean)
}
