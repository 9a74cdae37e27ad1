/*
 * Payment form state: the payer's name, the chosen payment type, and the card's id, token, holder,
 * validity, save and default flags. It also covers a payment reference, a note and a zero-hash
 * check. Processing is exposed as LiveData<Boolean>, next to a separate loading setter.
 */
package app.wallet2

import androidx.lifecycle.LiveData
import com.weldano.models.entity.PaymentType

interface PaymentFormState {
    fun setFirstName(firstName:String?)
    var cardId: Long?
    var cardToken: String?

    fun setPaymentType(paymentType: PaymentType?)
    fun getPaymentTypeValue():PaymentType?
    fun getProcessingState():LiveData<Boolean>
    fun setLoading(loading:Boolean)
    fun getCard():PaymentType.Card?
    fun getCardLast4():String?
    fun setCardValid(cardValid:Boolean)
    fun setSaveCard(saveCard:Boolean)
    fun setCardDefault(cardDefault:Boolean)
    fun setCardHolder(cardHolder:String?)
    fun isCardSaved():Boolean
    val paymentReference: String?
    fun setNote(id:String?)
    fun isZeroHashEnabled(): Boolean
}
