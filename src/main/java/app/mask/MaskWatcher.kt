/*
 * Reformats an EditText's content through a Mask2 chosen on each edit and reports completion and
 * the extracted value to an optional value listener. onTextChanged scores the masks, formats the
 * new text at the computed caret and stores the result in text and caretPosition. afterTextChanged
 * then writes that stored text into the Editable and places the caret, detaching itself meanwhile.
 * onFocusChange reformats the field directly when focus is gained with autocomplete on. Each
 * TextWatcher callback is passed on to the wrapped listener after the watcher's own work.
 */
package app.mask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import java.lang.ref.WeakReference
import formatting.AffinityStrategy
import formatting.Mask2
import model.CustomNotation
import model.MaskInput

/**
 * [TextWatcher] for format [Mask2] strings.
 * Supports multiple format variants and picks the one with the best affinity to the entered text.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
open class MaskWatcher(
    private var primaryFormat: String,
    private var affineFormats: List<String> = emptyList(),
    private var customNotations: List<CustomNotation> = emptyList(),
    private var affinityStrategy: AffinityStrategy = AffinityStrategy.WHOLE_STRING,
    private var autocomplete: Boolean = true,
    field: EditText,
    private var listener: TextWatcher? = null,
    private var valueListener: OnValueChangedListener? = null
) : TextWatcher, View.OnFocusChangeListener {

    /**
     * Every secondary constructor chains down to the primary one, filling in no affine formats, no
     * custom notations, WHOLE_STRING and autocomplete true wherever they are omitted.
     */
    constructor(format: String, field: EditText) : this(format, field, null)
    constructor(format: String, field: EditText, valueListener: OnValueChangedListener?) : this(format, field, null, valueListener)
    constructor(format: String, field: EditText, listener: TextWatcher?, valueListener: OnValueChangedListener?) : this(format, true, field, listener, valueListener)
    constructor(format: String, autocomplete: Boolean, field: EditText, listener: TextWatcher?, valueListener: OnValueChangedListener?) :
            this(format, emptyList(), emptyList(), AffinityStrategy.WHOLE_STRING, autocomplete, field, listener, valueListener)

    constructor(primaryFormat: String, affineFormats: List<String>, field: EditText) : this(primaryFormat, affineFormats, field, null)
    constructor(primaryFormat: String, affineFormats: List<String>, field: EditText, valueListener: OnValueChangedListener?) :
            this(primaryFormat, affineFormats, field, null, valueListener)

    constructor(primaryFormat: String, affineFormats: List<String>, field: EditText, listener: TextWatcher?, valueListener: OnValueChangedListener?) :
            this(primaryFormat, affineFormats, true, field, listener, valueListener)

    constructor(primaryFormat: String, affineFormats: List<String>, autocomplete: Boolean, field: EditText, listener: TextWatcher?, valueListener: OnValueChangedListener?) :
            this(primaryFormat, affineFormats, AffinityStrategy.WHOLE_STRING, autocomplete, field, listener, valueListener)

    constructor(primaryFormat: String, affineFormats: List<String>, affinityStrategy: AffinityStrategy, autocomplete: Boolean, field: EditText, listener: TextWatcher?, valueListener: OnValueChangedListener?) :
            this(primaryFormat, affineFormats, emptyList(), affinityStrategy, autocomplete, field, listener, valueListener)

    /**
     * Called from onTextChanged on every edit and from onFocusChange when it reformats; both
     * values come straight from the Mask2 format result.
     */
    interface OnValueChangedListener {
        fun onValueChanged(isComplete: Boolean, extractedValue: String)
    }

    companion object

    /**
     * These two fields carry the formatted result from onTextChanged to afterTextChanged, so
     * afterTextChanged depends on onTextChanged having run first for the same edit.
     */
    private var text = ""
    private var caretPosition = 0
    /**
     * Held weakly so the watcher does not keep the view alive; once the view is cleared, each
     * fieldRef.get()?. call does nothing.
     */
    private val fieldRef: WeakReference<EditText> = WeakReference(field)

    /**
     * The result is compared with higher meaning a better fit, the order AffinityComparator sorts
     * by.
     */
    private fun calculateAffinity(mask: Mask2, text: String, caretPosition: Int, autocomplete: Boolean): Int =
        affinityStrategy.calculate(mask, MaskInput(text, caretPosition), autocomplete)

    private fun buildPrimaryMask(): Mask2 = Mask2.create(primaryFormat, customNotations)

    /**
     * Without affine formats the primary mask is returned unscored. Otherwise every format is
     * scored and the affine list is sorted highest first. The primary mask is then inserted or
     * appended, and the head of the list wins. Example: primary 3, affines 5 and 3 gives sorted
     * [5, 3]; the primary goes to index 1, so the affine scoring 5 wins. Had the primary scored 5,
     * it would sit at index 0 and win the tie.
     */
    private fun pickBestMask(text: String, caretPosition: Int, autocomplete: Boolean): Mask2 {
        if (affineFormats.isEmpty()) return buildPrimaryMask()
        val pmaffinity = calculateAffinity(buildPrimaryMask(), text, caretPosition, autocomplete)
        val maskAffinities = affineFormats.map {
            val mask = Mask2.create(it, customNotations)
            MaskAffinity(mask, calculateAffinity(mask, text, caretPosition, autocomplete))
        }.toMutableList()
        if (maskAffinities.size > 1) maskAffinities.sortWith(AffinityComparator())
        // The primary mask goes before the first affine mask whose affinity it reaches
        val pmIndex = maskAffinities.indexOfFirst { pmaffinity >= it.affinity }
        if (pmIndex >= 0) maskAffinities.add(pmIndex, MaskAffinity(buildPrimaryMask(), pmaffinity))
        else maskAffinities.add(MaskAffinity(buildPrimaryMask(), pmaffinity))
        // At least one affine entry plus the primary are present here, so first() cannot throw.
        return maskAffinities.first().mask
    }

    override fun afterTextChanged(editable: Editable?) {
        // Without detaching, replacing the content would fire this watcher's callbacks again and
        // recurse.
        fieldRef.get()?.removeTextChangedListener(this)
        // A null editable skips the replacement, but the wrapped listener is still called below.
        editable?.replace(0, editable.length, text)
        fieldRef.get()?.setSelection(caretPosition)
        fieldRef.get()?.addTextChangedListener(this)
        listener?.afterTextChanged(editable)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        listener?.beforeTextChanged(charSequence, start, count, after)
    }

    /**
     * Acts only on gaining focus with autocomplete on, and formats as if the caret sits at the end
     * of the current text.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (autocomplete && hasFocus) {
            // The !! throws if the field has been collected; an empty text becomes an empty
            // string, and otherwise the field text is read again as a String.
            val currentText = fieldRef.get()?.text!!.let { if (it.isEmpty()) "" else fieldRef.get()?.text.toString() }
            val unmasked = pickBestMask(currentText, currentText.length, autocomplete).format(MaskInput(currentText, currentText.length), autocomplete)
            // setText runs while this watcher is still attached, so onTextChanged also fires and
            // notifies the value listener before the call below.
            fieldRef.get()?.setText(unmasked.formatted.text)
            fieldRef.get()?.setSelection(unmasked.formatted.caretPosition)
            valueListener?.onValueChanged(unmasked.isComplete, unmasked.extractedValue)
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // On a pure deletion the caret stays at the deletion point and autocomplete is off
        val isJustCharDeleted = lengthBefore > 0 && lengthAfter == 0
        // Example: typing one character at start 4 (lengthBefore 0, lengthAfter 1) gives caret 5;
        // deleting one at 4 (lengthBefore 1, lengthAfter 0) gives caret 4.
        val caretPosition = if (isJustCharDeleted) start else start + lengthAfter

        // Picking and formatting use the same caret and autocomplete flag, so the mask is scored
        // on the exact input it then formats.
        val unmasked = pickBestMask(text.toString(), caretPosition, autocomplete && !isJustCharDeleted)
            .format(MaskInput(text.toString(), caretPosition), autocomplete && !isJustCharDeleted)
        this.text = unmasked.formatted.text
        // On deletion the mask's own caret is discarded and start is kept.
        this.caretPosition = if (isJustCharDeleted) start else unmasked.formatted.caretPosition
        valueListener?.onValueChanged(unmasked.isComplete, unmasked.extractedValue)
        // The wrapped listener receives the raw edit text and positions, not the formatted ones.
        listener?.onTextChanged(text, start, lengthBefore, lengthAfter)
    }
}
