package ui.form

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.doAfterTextChanged
import app.state.Ids
import app.state.StateUpdater
import com.weldano.app.R
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * One row of [FormView]: the label and the input of one form field. Typing, picking an option and
 * focus changes go to the field's callbacks; [validate] checks the input against the field's rules
 * and shows the error on the input.
 */
class FieldRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), StateUpdater<FormField<*>> {

    private var field: FormField<*> = FormField.Text(normalize = { it })

    private val labelView = TextView(context)
    private val inputView = AutoCompleteTextView(context).apply { id = Ids.fieldInput }

    // True while update fills the input, so the field's own text is not reported back as typing.
    private var filling = false

    init {
        orientation = VERTICAL
        addView(labelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(inputView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        inputView.doAfterTextChanged { text -> if (!filling) onTyped(text?.toString().orEmpty()) }
        inputView.setOnFocusChangeListener { _, hasFocus -> field.focusListener()(hasFocus) }
        inputView.setOnClickListener { if (field is FormField.Select) inputView.showDropDown() }
        inputView.setOnItemClickListener { parent, _, position, _ ->
            (parent.getItemAtPosition(position) as? SelectOption)?.let { onPicked(it) }
        }
        inputView.setOnEditorActionListener { _, actionId, _ ->
            // A select field confirms its choice with the check mark (done) action.
            val select = field as? FormField.Select
            if (select != null && actionId == EditorInfo.IME_ACTION_DONE) select.onCheckMarkPressed()
            false
        }
    }

    override fun update(transform: (FormField<*>) -> FormField<*>) {
        field = transform(field)
        val state = field.state
        labelView.text = state.label
        labelView.visibility = if (state.label.isNullOrEmpty()) GONE else VISIBLE
        inputView.hint = state.placeholder
        val border = state.borderColor ?: state.focusedBorderColor
        if (border != null) {
            inputView.backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
                intArrayOf(state.focusedBorderColor ?: border, border)
            )
        }
        filling = true
        when (state) {
            is InputConfig.TextInput -> {
                inputView.inputType = InputType.TYPE_CLASS_TEXT
                inputView.filters = arrayOf(InputFilter.LengthFilter(state.maxLength))
                fill(state.text.orEmpty())
            }
            is InputConfig.EmailInput -> {
                inputView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                fill(state.email.orEmpty())
            }
            is InputConfig.SelectInput -> {
                // FormView leaves the IME action of filter inputs alone, so done stays the check mark.
                inputView.inputType = InputType.TYPE_TEXT_VARIATION_FILTER
                inputView.imeOptions = EditorInfo.IME_ACTION_DONE
                val adapter = DropdownMenuAdapter(context, android.R.layout.simple_list_item_checked, state.options, state.focusedBorderColor)
                state.select.firstOrNull()?.let { adapter.setSelectedOption(it) }
                inputView.setAdapter(adapter)
                fill(state.select.firstOrNull()?.label.orEmpty())
            }
        }
        filling = false
    }

    /**
     * Text and email fields must hold between minLength and maxLength characters, or a valid email
     * address; a select field must have an option picked. The error, if any, shows on the input.
     */
    fun validate(): Boolean {
        val error = when (val state = field.state) {
            is InputConfig.TextInput -> {
                val length = state.text.orEmpty().trim().length
                when {
                    length < state.minLength -> context.getString(R.string.formFieldTooShort, state.minLength)
                    length > state.maxLength -> context.getString(R.string.formFieldTooLong, state.maxLength)
                    else -> null
                }
            }
            is InputConfig.EmailInput ->
                if (Patterns.EMAIL_ADDRESS.matcher(state.email.orEmpty().trim()).matches()) null
                else context.getString(R.string.invalidEmail)
            is InputConfig.SelectInput ->
                if (state.select.isEmpty()) context.getString(R.string.formFieldRequired) else null
        }
        inputView.error = error
        return error == null
    }

    private fun fill(text: String) {
        if (inputView.text.toString() != text) inputView.setText(text)
    }

    private fun onTyped(text: String) {
        when (val current = field) {
            is FormField.Text -> {
                val state = current.state.copy(text = text)
                field = current.copy(state = state)
                current.onTextChanged(text)
                current.onStateChanged(state)
            }
            is FormField.Email -> {
                val state = current.state.copy(email = text)
                field = current.copy(state = state)
                current.onEmailChanged(text)
                current.onStateChanged(state)
            }
            // Typing only filters the options; the choice changes when one is picked.
            is FormField.Select -> Unit
        }
    }

    private fun onPicked(option: SelectOption) {
        val current = field as? FormField.Select ?: return
        val state = current.state.copy(select = listOf(option))
        field = current.copy(state = state)
        filling = true
        fill(option.label)
        filling = false
        current.onSelected(state.select)
        current.onStateChanged(state)
    }
}

private fun FormField<*>.focusListener(): (Boolean) -> Unit = when (this) {
    is FormField.Text -> onFieldFocusChanged
    is FormField.Email -> onFieldFocusChanged
    is FormField.Select -> onFieldFocusChanged
}

/** What the user entered or picked, as the form records it for a displayed field. */
private fun InputConfig.rawValue(): String? = when (this) {
    is InputConfig.TextInput -> text
    is InputConfig.EmailInput -> email
    is InputConfig.SelectInput -> select.firstOrNull()?.value
}

private fun <T> FormField<T>.onStateChange(listener: (InputConfig, T) -> Unit): FormField<T> = when (this) {
    is FormField.Text -> copy(onStateChanged = { onStateChanged(it); listener(it, normalize(it)) })
    is FormField.Email -> copy(onStateChanged = { onStateChanged(it); listener(it, normalize(it)) })
    is FormField.Select -> copy(onStateChanged = { onStateChanged(it); listener(it, normalize(it)) })
}

private fun <T> FormField<T>.onFocusChange(listener: (Boolean) -> Unit): FormField<T> = when (this) {
    is FormField.Text -> copy(onFieldFocusChanged = { onFieldFocusChanged(it); listener(it) })
    is FormField.Email -> copy(onFieldFocusChanged = { onFieldFocusChanged(it); listener(it) })
    is FormField.Select -> copy(onFieldFocusChanged = { onFieldFocusChanged(it); listener(it) })
}

/**
 * When the row loses focus, records it in form [formId] as displayed field [index] with what it
 * holds by then.
 */
fun <T> FormField<T>.attachToForm(
    index: Int,
    formId: String,
    onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit
): FormField<T> {
    var latest = state.rawValue()
    return onStateChange { state, _ -> latest = state.rawValue() }
        .onFocusChange { hasFocus -> if (!hasFocus) onFormDisplayedFieldsChanged(DisplayedField(index, latest), formId) }
}

/** Colours the input's border; a null colour keeps the field's own. */
fun <T> FormField<T>.withColors(@ColorInt borderColor: Int?, @ColorInt focusedBorderColor: Int?): FormField<T> = when (this) {
    is FormField.Text -> copy(state = state.copy(borderColor = borderColor ?: state.borderColor, focusedBorderColor = focusedBorderColor ?: state.focusedBorderColor))
    is FormField.Email -> copy(state = state.copy(borderColor = borderColor ?: state.borderColor, focusedBorderColor = focusedBorderColor ?: state.focusedBorderColor))
    is FormField.Select -> copy(state = state.copy(borderColor = borderColor ?: state.borderColor, focusedBorderColor = focusedBorderColor ?: state.focusedBorderColor))
}

/**
 * On every change passes the field's normalized value to [onValue] and records the row in form
 * [formId] as displayed field [index] with what it now holds.
 */
fun <T> FormField<T>.bindValueListener(
    index: Int,
    onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit,
    formId: String,
    onValue: (T) -> Unit
): FormField<T> = onStateChange { state, value ->
    onValue(value)
    onFormDisplayedFieldsChanged(DisplayedField(index, state.rawValue()), formId)
}

/** Runs [onPicked] after an option of a select field is picked; other fields pick nothing. */
fun <T> FormField<T>.bindFocusHandler(onPicked: (List<SelectOption>) -> Unit): FormField<T> = when (this) {
    is FormField.Select -> copy(onSelected = { onSelected(it); onPicked(it) })
    else -> this
}

fun <T> FormField<T>.bindFocusTracking(onFormFocusChanged: (Boolean) -> Unit): FormField<T> = onFocusChange(onFormFocusChanged)

/**
 * Puts back what a restored displayed field held and passes the resulting value to [onValue]; a
 * null field, or one with nothing entered, leaves the field as it is.
 */
fun <T> FormField<T>.bindFieldCallback(field: DisplayedField?, onValue: (T) -> Unit): FormField<T> {
    val value = field?.value ?: return this
    val restored = when (this) {
        is FormField.Text -> copy(state = state.copy(text = value))
        is FormField.Email -> copy(state = state.copy(email = value))
        is FormField.Select -> copy(state = state.copy(select = state.options.filter { it.value == value }))
    }
    onValue(restored.normalizedState)
    return restored
}

/** Runs [action] when a select field's choice is confirmed with the check mark. */
fun <T> FormField<T>.bindFocusAction(action: () -> Unit): FormField<T> = when (this) {
    is FormField.Select -> copy(onCheckMarkPressed = { onCheckMarkPressed(); action() })
    else -> this
}
