// Stand-in for the input-mask library's text-with-caret and custom-notation models (not served by the registry here),
// under the names their caller uses; written from that caller (app.mask.MaskWatcher).
package model

/** A text and the caret's position in it. */
data class MaskInput(val text: String, val caretPosition: Int)

/**
 * A mask character of one's own: [character] in a mask's brackets accepts any of [characterSet];
 * an optional one may be left empty.
 */
data class CustomNotation(val character: Char, val characterSet: String, val isOptional: Boolean)
