/*
 * Formats a phone-number field against per-country masks and reports whether the number is valid
 * after each edit. attach must run first: it stores the layout and flag view, hooks the text
 * watcher and sets the first country. Each typed insertion and each country picked re-reads the
 * selected country's mask, caps the input length, rebuilds the text with separators and the
 * country prefix, and writes it back under a tag so the watcher ignores its own change.
 */
package app.phone.mask

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import com.sumsub.sns.core.data.model.AppConfig
import com.sumsub.sns.core.data.model.remote.Mask
import app.country.Country
import country.IbanHolder
import picker.CountryPickerDialog
import app.text.EmptyTextWatcher
import app.text.clearText
import app.text.joinItems
import utils.DocumentUtils

internal class PhoneInputMask(
    private val context: Context,
    private var appConfig: AppConfig,
    private val validListener: ((isValid: Boolean) -> Unit)? = null,
) {

    private var inputLayout: TextInputLayout? = null
    private var flagImage: ImageView? = null
    private var selectedCountry: Country? = null

    /**
     * Stays null until applyMask first runs, and isValid reports false while it is null.
     */
    private var mask: Mask? = null

    /**
     * Sorts patterns shortest first so applyMask can take the first one that is longer than the
     * current text.
     */
    private class MaskLengthComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int = Integer.compare(o1.length, o2.length)
    }

    private val textWatcher = object : EmptyTextWatcher() {
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            val inputTag = inputLayout?.tag
            // Skips changes made by replaceText, which would otherwise re-enter applyMask from
            // inside itself.
            if (inputTag == INPUT_TAG) return

            // Deletions (count 0) are not reformatted, but validity is still reported.
            if (count != 0) applyMask()

            validListener?.invoke(isValid)
        }
    }

    val isValid: Boolean
        get() = isValidNumber(inputText)

    private fun applyMask() {
        // With no mask for the country, this falls back to an empty country code and one
        // 15-character pattern.
        mask = DocumentUtils.getMasks(appConfig)?.let {
            it[selectedCountry?.isoCode]
        } ?: Mask("", listOf("###############"))

        inputLayout?.editText?.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(mask?.maxLength ?: 15)
        )

        val tempMask = mask?.masks?.sortedWith(MaskLengthComparator())?.run {
            // Example: with patterns of length 10 and 14, 12 typed characters pick the
            // 14-character one; with 15 typed, none is longer, so the shortest is used.
            firstOrNull { it.length > (inputText?.length ?: 0) } ?: first()
        } ?: return

        inputText?.let {
            val text = mask?.getPureNumber(it.toString())?.toMutableList() ?: mutableListOf()
            (0 until tempMask.length).forEach { index ->
                if (text.size > index) {
                    // Inserts a separator wherever the pattern has one and the text lacks it; the
                    // list grows as it goes, so later indexes stay aligned with the pattern.
                    when {
                        tempMask[index] == ' ' && text[index] != ' ' -> text.add(index, ' ')
                        tempMask[index] == '-' && text[index] != '-' -> text.add(index, '-')
                        tempMask[index] == '(' && text[index] != '(' -> text.add(index, '(')
                        tempMask[index] == ')' && text[index] != ')' -> text.add(index, ')')
                        tempMask[index] == '+' && text[index] != '+' -> text.add(index, '+')
                    }
                }
            }

            // The plus and country code are added after the pattern pass, so they do not shift
            // pattern positions.
            text.add(0, '+')

            text.addAll(1, mask?.countryCode?.toList() ?: emptyList())

            // A lone plus, with no code and no digits, is not written back.
            if (text.size > 1) {
                replaceText(text.joinItems())
            }
        }
    }

    private val inputText: CharSequence?
        get() {
            return inputLayout?.editText?.text
        }

    private fun setCountry(country: Country?) {
        if (country == null) {
            return
        }
        selectedCountry = country
        flagImage?.setImageDrawable(IbanHolder.flag(country, context))
        inputLayout?.editText?.clearText()
        applyMask()
    }

    private fun replaceText(value: CharSequence) {
        // The tag makes the watcher return early for both the clear and the append; clearing it
        // afterwards lets user edits be handled again.
        inputLayout?.tag = INPUT_TAG
        inputLayout?.editText?.clearText()
        inputLayout?.editText?.append(value)
        inputLayout?.tag = null
    }

    private fun showCountryPicker(
        manager: FragmentManager,
        view: View,
    ) {
        val dialog = CountryPickerDialog.newInstance(appConfig)
        // Picking a country clears the typed number and applies the new mask.
        dialog.setOnCountryPicked {
            setCountry(it)
        }
        dialog.show(manager, "tag-country-picker")
    }

    private fun isValidNumber(number: CharSequence?): Boolean {
        return if (number == null) {
            false
        } else {
            // Without a mask, for example after attach with a null country, the number counts as
            // invalid.
            mask?.validate(number.toString()) ?: false
        }
    }

    fun attach(layout: TextInputLayout, flag: ImageView?, country: Country?) {
        this.inputLayout = layout
        inputLayout?.editText?.inputType = InputType.TYPE_CLASS_PHONE
        inputLayout?.editText?.addTextChangedListener(textWatcher)
        inputLayout?.isStartIconVisible = false
        inputLayout?.isStartIconCheckable = false
        inputLayout?.setStartIconTintList(null)

        this.flagImage = flag
        // A null country returns early and leaves the flag, the mask and the field unchanged.
        setCountry(country)
    }

    fun setupCountryPicker(manager: FragmentManager) {
        // This needs attach first; otherwise flagImage is null and no listener is set.
        flagImage?.setOnClickListener {
            showCountryPicker(manager, view = it)
        }
    }

    companion object {
        // Set on the layout while the text is replaced programmatically, so the watcher skips that change.
        private const val INPUT_TAG = "#"
    }
}
