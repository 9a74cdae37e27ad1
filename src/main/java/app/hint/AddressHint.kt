/*
 * Editable address hint with address title and hint resource ids.
 */
package app.hint

import app.ids2.PaymentTypeCodes

class AddressHint(value: String) : HintItem(
    PaymentTypeCodes.addressTitle,
    value,
    PaymentTypeCodes.addressHint,
    true
)
