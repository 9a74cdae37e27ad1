/*
 * Displays a title and a response in a vertical layout and keeps the last FormRendering; each
 * update call maps that stored value through a transform, writes the result's form fields to the
 * two views and keeps the result.
 */
package ui.form

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.state.Ids
import app.state.LayoutIds
import app.state.StateUpdater

class FieldResponseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0, 0), StateUpdater<FormRendering> {
    private var state: FormRendering = FormRendering()

    /**
     * Runs before the view fields below, because Kotlin runs initializers in declaration order and
     * findViewById needs the inflated layout.
     */
    init {
        View.inflate(context, LayoutIds.field_response, this)
        orientation = VERTICAL
    }

    private val titleView: TextView = findViewById(Ids.field_title)
    private val responseView: TextView = findViewById(Ids.field_response)

    init {
        // Show the default state once the views are bound
        update { this }
    }

    override fun update(transform: FormRendering.() -> FormRendering) {
        val formRendering = transform.invoke(state)
        titleView.text = formRendering.form.title
        responseView.text = formRendering.form.response
        state = formRendering
    }
}
