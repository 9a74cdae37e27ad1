/*
 * Non-editable hint whose title and hint use the same resource.
 */
package app.hint

import app.ids2.PaymentTypeCodes

class PlainHint(value: String) : HintItem(
    PaymentTypeCodes.plainHint,
    value,
    PaymentTypeCodes.plainHint
)
