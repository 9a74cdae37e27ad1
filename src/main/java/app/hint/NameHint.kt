/*
 * Editable name hint under the contact title, with the name hint text.
 */
package app.hint

import app.ids2.PaymentTypeCodes

class NameHint(value: String) : HintItem(
    PaymentTypeCodes.contactTitle,
    value,
    PaymentTypeCodes.nameHint,
    true
)
