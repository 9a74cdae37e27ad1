package app.messaging.injection

import androidx.annotation.ColorInt
import ui.form.DisplayedForm
import ui.form.FieldResponse
import ui.form.FormField
import ui.form.FormRendering2
import ui.form.FormViewModel
import ui.form.InputConfig
import zendesk.conversationkit.android.model.Field
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Builds what the message log's form views show from the fields of a form message.
 */
internal object FormModelFactory {

    /**
     * A form with one text field per field of the message, each starting from the value it has;
     * the answered fields go to [onFormCompleted].
     */
    fun createForm(
        fields: List<Field>,
        onFormCompleted: (List<Field>) -> Unit,
        onFormFocusChanged: (Boolean) -> Unit,
        @ColorInt colorAccent: Int,
        pending: Boolean,
        onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit,
        displayedForms: Map<String, DisplayedForm>,
        formId: String,
        @ColorInt focusedFieldBorderColor: Int,
        @ColorInt fieldBorderColor: Int,
        @ColorInt onActionColor: Int,
        hasFailed: Boolean,
    ): (FormRendering2<Field>) -> FormRendering2<Field> = { rendering ->
        rendering.copy(
            state = rendering.state.copy(
                colorAccent = colorAccent,
                focusedFieldBorderColor = focusedFieldBorderColor,
                fieldBorderColor = fieldBorderColor,
                onActionColor = onActionColor,
                pending = pending,
                hasFailed = hasFailed,
            ),
            fieldRenderings = fields.map { field ->
                FormField.Text(
                    state = InputConfig.TextInput(text = field.value, placeholder = field.name, label = field.label),
                    normalize = { input -> field.copy(value = input.text) },
                    onFieldFocusChanged = onFormFocusChanged,
                )
            },
            onFormCompleted = onFormCompleted,
            onFormFocusChanged = onFormFocusChanged,
            onFormDisplayedFieldsChanged = onFormDisplayedFieldsChanged,
            mapOfDisplayedForm = displayedForms,
            formId = formId,
        )
    }

    /** The answers of a sent form, one label and answer per field. */
    fun createOptions(fields: List<Field>): (FormViewModel) -> FormViewModel = { model ->
        FormViewModel.FormViewModelBuilder(model)
            .updateState { state -> state.copy(fieldResponses = fields.map { FieldResponse(it.label, it.value.orEmpty()) }) }
            .build()
    }
}
