/*
 * Shows a form's fields as rows that appear one by one, with a shared button that first advances
 * and then submits. Each call to update replaces the rendering, clears all rows and reloads the
 * values list from the field renderings. It then calls render, which either rebuilds the rows
 * already shown for this form or adds only the first row. Confirming a row adds the next one only
 * when every row so far validates. Once the last row exists, the button calls onFormCompleted with
 * a copy of the values.
 */
package ui.form

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import animation.animateAppearance
import app.state.DimenIds
import app.state.Ids
import app.state.LayoutIds
import app.state.StateUpdater
import app.state.StringIds
import views.applyDefaultStyle
import app.ui.showKeyboard
import zendesk.ui.android.common.button.ButtonView
import zendesk.ui.android.conversation.form.DisplayedField

class FormView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs, defStyleRes), StateUpdater<FormRendering2<T>> {

    /**
     * Replaced on every update; callbacks read this property when they run, so they always see the
     * latest rendering.
     */
    private var formRendering = FormRendering2<T>()
    /**
     * Holds one entry per field rendering, in field order, so that values[index] writes from row
     * callbacks stay within range.
     */
    private val values = mutableListOf<T>()
    /**
     * Rows in the order they were added; addRow checks for an existing row by its list position.
     */
    private val rows = mutableListOf<FieldRow>()

    private val rowContainer: LinearLayout
    private val submitButton: ButtonView
    private val footer: LinearLayout
    private val pageLabel: TextView

    init {
        inflate(context, LayoutIds.formView, this)
        rowContainer = findViewById(Ids.fieldsContainer)
        submitButton = findViewById(Ids.submitButton)
        footer = findViewById(Ids.footer)
        pageLabel = findViewById(Ids.pageLabel)
        footer.applyDefaultStyle()
        footer.animateAppearance(context, 500L)
    }

    private fun render() {
        // Rebuilds earlier rows only when stored fields exist for this form and the state is not
        // fresh; otherwise it starts again at the first field.
        if (hasDisplayedFields() && !formRendering.state.isFresh) {
            restoreRows()
        } else {
            addRow(0, total = formRendering.fieldRenderings.size)
        }
    }

    /**
     * True only when the map has an entry for formId whose field list is not empty.
     */
    private fun hasDisplayedFields(): Boolean = formRendering.mapOfDisplayedForm.containsKey(formRendering.formId)
            && formRendering.mapOfDisplayedForm[formRendering.formId]?.fields?.isNotEmpty() == true

    // Re-creates the rows that were already shown for the current form.
    private fun restoreRows() {
        // Matches on each entry's own formId, not on the map key.
        formRendering.mapOfDisplayedForm.values.forEach { displayedFields ->
            if (displayedFields.formId == formRendering.formId) {
                displayedFields.fields.forEach { (_, field) ->
                    addRow(field.a(), field, formRendering.fieldRenderings.size)
                }
            }
        }
        rows.forEach { it.validate() }
    }

    // Rows are revealed one at a time; confirming a row adds the next one.
    private fun addRow(index: Int, field: DisplayedField? = null, total: Int) {
        // Stops a second row from being created for a position that is already filled.
        if (rows.getOrNull(index) != null) {
            return
        }

        // An index at or past total adds nothing. For example, with total 3, index 3 returns with
        // no row.
        if (index < total) {
            val next = index + 1
            // With total 3, only index 2 is the last row.
            val isLast = index == total - 1

            FieldRow(context).also { row ->
                row.update {
                    formRendering.fieldRenderings[index]
                        .attachToForm(index, formRendering.formId, formRendering.onFormDisplayedFieldsChanged)
                        .withColors(formRendering.state.fieldBorderColor, formRendering.state.focusedFieldBorderColor)
                        .bindValueListener(index, formRendering.onFormDisplayedFieldsChanged, formRendering.formId) { field ->
                            values[index] = field
                            // Passes the shared list itself, not a copy.
                            formRendering.onFormChanged(values)
                        }
                        .bindFocusHandler { _ -> rows.getOrNull(next)?.hideKeyboard() }
                        .bindFocusTracking(formRendering.onFormFocusChanged)
                        .bindFieldCallback(field) { field -> values[index] = field }
                        .bindFocusAction {
                            if (isLast) rows.getOrNull(index)?.clearFocus()
                            // For the last row, next equals total, so this addRow call adds
                            // nothing.
                            runThenFocus(next) { addRow(next, total = total) }
                        }
                }

                // Must come before bindRowActions, which finds this row through
                // rows.getOrNull(index).
                rows += row

                rowContainer.addView(
                    row, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = resources.getDimensionPixelSize(DimenIds.fieldSpacing)
                    }
                )

                // Each new row rebinds the button's click handler, replacing the previous one. The
                // field event fires only for rows created without a stored field.
                bindRowActions(index) { runThenFocus(next) { addRow(next, total = total) }; dispatchFieldEvent(field, next, formRendering.formId) }
                // Runs after bindRowActions, so on the last row the submit handler replaces the
                // advance handler.
                bindSubmitAction(isLast)
                // The counter is one-based: index 0 of 3 gives the arguments 1 and 3.
                updatePageLabelFor(index, total)
            }
        }
    }

    private fun dispatchFieldEvent(field: DisplayedField?, next: Int, formId: String) {
        // Reports the next index only for rows that were created new rather than restored.
        if (field == null) formRendering.onFormDisplayedFieldsChanged(DisplayedField(next), formId)
    }

    /**
     * True only when every row passes validate, because the filtered list must contain all rows.
     */
    private fun allRowsValid() = rows.filter {
        it.validate()
    }.containsAll(rows)

    private fun bindRowActions(
        index: Int,
        action: () -> Unit
    ) {
        rows.getOrNull(index)?.findViewById<EditText>(Ids.fieldInput)?.apply {
            // Inputs using the filter variation keep their own IME settings.
            if (inputType != InputType.TYPE_TEXT_VARIATION_FILTER) {
                imeOptions = EditorInfo.IME_ACTION_NEXT
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_NEXT && allRowsValid()) action.invoke()
                    // Returns false, so the editor action is not marked as consumed.
                    false
                }
            }
        }
        submitButton.render { rendering ->
            rendering.toBuilder()
                .onButtonClicked {
                    if (allRowsValid()) action.invoke()
                    rows.last().hideKeyboard()
                }.build()
        }
    }

    /**
     * Runs param first, so the row at index exists if param just added it.
     */
    private fun runThenFocus(index: Int, param: () -> Unit) = param.invoke().also { rows.getOrNull(index)?.hideKeyboard() }

    private fun FieldRow.hideKeyboard() {
        findViewById<EditText>(Ids.fieldInput)?.showKeyboard()
    }

    private fun bindSubmitAction(isLast: Boolean) {
        if (isLast) {
            submitButton.render { rendering ->
                rendering.toBuilder()
                    .onButtonClicked {
                        val valid = rows.filter { it.validate() }
                        if (valid.containsAll(rows)) {
                            formRendering.onFormCompleted(values.toList())
                            rows.forEach { it.clearFocus() }
                        } else if (!formRendering.state.pending) {
                            // This runs only after some row failed validation, so at least one row
                            // matches here.
                            rows.first { !it.validate() }.hideKeyboard()
                        }
                    }
                    .buttonState {
                        it.copy(
                            text = resources.getString(StringIds.submitButtonLabel),
                            isLoading = formRendering.state.pending
                        )
                    }
                    .build()
            }
            bindLastRowIme()
        }
    }

    private fun bindLastRowIme() {
        // This is the row just appended, because bindSubmitAction is called right after the
        // append.
        val lastRow = rows.last()
        val editText = lastRow.findViewById<EditText>(Ids.fieldInput)
        if (editText.inputType != InputType.TYPE_TEXT_VARIATION_FILTER) {
            editText.imeOptions = EditorInfo.IME_ACTION_SEND
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Sends the IME Send action through the same click handler that the submit
                    // button uses.
                    submitButton.performClick()
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun updatePageLabelFor(index: Int, total: Int) {
        pageLabel.text =
            resources.getString(StringIds.pageCounter, index + 1, total)
    }

    override fun update(updater: (FormRendering2<T>) -> FormRendering2<T>) {
        formRendering = (updater(formRendering) as FormRendering2<T>)

        // Sets the next label and colors on every update. When the last row is added,
        // bindSubmitAction sets the submit label again.
        submitButton.render { rendering ->
            rendering.toBuilder()
                .buttonState {
                    it.copy(
                        text = resources.getString(StringIds.nextButtonLabel),
                        isLoading = formRendering.state.pending,
                        backgroundColor = formRendering.state.colorAccent,
                        textColor = formRendering.state.onActionColor,
                        loadingColor = formRendering.state.onActionColor
                    )
                }
                .build()
        }

        // Rows are cleared before render so the duplicate check in addRow does not find rows from
        // the previous rendering.
        rowContainer.removeAllViews()
        rows.clear()

        values.clear()
        // Refills values with one entry per field rendering, which keeps indexed writes in range.
        values.addAll(formRendering.fieldRenderings.map { it.normalizedState })

        render()
    }
}
