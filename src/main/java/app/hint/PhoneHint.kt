/*
 * Editable phone hint, sharing the contact title used by name hints.
 */
package app.hint

import app.ids2.PaymentTypeCodes

class PhoneHint(value: String) : HintItem(
    PaymentTypeCodes.contactTitle,
    value,
    PaymentTypeCodes.phoneHint,
    true
)
