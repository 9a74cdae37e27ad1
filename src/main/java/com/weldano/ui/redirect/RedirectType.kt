/*
 * Lists the flows that can lead to a redirect, each carrying the currency or transaction state
 * that flow needs, so a receiver can branch on them exhaustively.
 */
package com.weldano.ui.redirect

import android.os.Parcelable
import com.weldano.models.entity.Currency
import com.weldano.models.entity.TransactionState
import kotlinx.parcelize.Parcelize

sealed class RedirectType : Parcelable {
    @Parcelize
    data class AddCardWithBuyRedirect(val crypto: Currency.Crypto) : RedirectType()

    @Parcelize
    data class AddCardWithWithdraw(val crypto: Currency.Crypto) : RedirectType()

    @Parcelize
    data class BuyRedirect(val transactionState: TransactionState) : RedirectType()

    /**
     * This case carries no data, so it is a single object.
     */
    @Parcelize
    object CardRedirect : RedirectType()
}
