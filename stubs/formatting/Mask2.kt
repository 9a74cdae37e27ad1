// Stand-in for the input-mask library's mask (not served by the registry here), under the names its caller uses;
// written from that caller (app.mask.MaskWatcher). A format holds literal characters and, in square brackets, slots:
// 0 a digit, 9 an optional digit, A a letter, a an optional letter, _ a letter or digit, - an optional one, or a
// custom notation's character. "[00]/[00]" turns "1225" into "12/25".
package formatting

import model.CustomNotation
import model.MaskInput

class Mask2 private constructor(private val slots: List<Slot>) {

    private sealed class Slot {
        class Literal(val char: Char) : Slot()
        class Value(val accepts: (Char) -> Boolean, val optional: Boolean) : Slot()
    }

    /** [formatted] is the masked text and caret, [extractedValue] the characters the slots took. */
    data class Result(val formatted: MaskInput, val extractedValue: String, val isComplete: Boolean, val accepted: Int, val rejected: Int)

    fun format(input: MaskInput, autocomplete: Boolean): Result {
        val out = StringBuilder()
        val value = StringBuilder()
        var slot = 0
        var accepted = 0
        var rejected = 0
        var caret = -1
        input.text.forEachIndexed { index, char ->
            if (index == input.caretPosition) caret = out.length
            while (slot < slots.size) {
                val current = slots[slot]
                if (current is Slot.Literal) {
                    out.append(current.char)
                    slot++
                    if (current.char == char) return@forEachIndexed
                } else if (current is Slot.Value && current.accepts(char)) {
                    out.append(char); value.append(char); slot++; accepted++
                    return@forEachIndexed
                } else if (current is Slot.Value && current.optional) {
                    slot++
                } else {
                    break
                }
            }
            rejected++
        }
        if (autocomplete) {
            while (slot < slots.size && slots[slot] is Slot.Literal) {
                out.append((slots[slot] as Slot.Literal).char)
                slot++
            }
        }
        if (caret < 0 || input.caretPosition >= input.text.length) caret = out.length
        val complete = slots.drop(slot).none { it is Slot.Value && !it.optional }
        return Result(MaskInput(out.toString(), caret), value.toString(), complete, accepted, rejected)
    }

    companion object {
        fun create(format: String, customNotations: List<CustomNotation>): Mask2 {
            val slots = mutableListOf<Slot>()
            var inBrackets = false
            for (char in format) {
                when {
                    char == '[' -> inBrackets = true
                    char == ']' -> inBrackets = false
                    !inBrackets -> slots.add(Slot.Literal(char))
                    else -> slots.add(valueSlot(char, customNotations))
                }
            }
            return Mask2(slots)
        }

        private fun valueSlot(char: Char, customNotations: List<CustomNotation>): Slot {
            customNotations.firstOrNull { it.character == char }?.let { notation ->
                return Slot.Value({ it in notation.characterSet }, notation.isOptional)
            }
            return when (char) {
                '0' -> Slot.Value(Char::isDigit, false)
                '9' -> Slot.Value(Char::isDigit, true)
                'A' -> Slot.Value(Char::isLetter, false)
                'a' -> Slot.Value(Char::isLetter, true)
                '_' -> Slot.Value(Char::isLetterOrDigit, false)
                '-' -> Slot.Value(Char::isLetterOrDigit, true)
                else -> Slot.Literal(char)
            }
        }
    }
}

/** How well a mask fits a text: the more of the text its slots take, the better. */
enum class AffinityStrategy {
    /** Every character counts: taken ones add one, refused ones take one away. */
    WHOLE_STRING;

    fun calculate(mask: Mask2, input: MaskInput, autocomplete: Boolean): Int {
        val result = mask.format(input, autocomplete)
        return result.accepted - result.rejected
    }
}
