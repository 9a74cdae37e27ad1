/*
 * Editable free-text hint with the text title and text hint resources.
 */
package app.hint

import app.ids2.PaymentTypeCodes

class TextHint(value: String) : HintItem(
    PaymentTypeCodes.textTitle,
    value,
    PaymentTypeCodes.textHint,
    true
)
