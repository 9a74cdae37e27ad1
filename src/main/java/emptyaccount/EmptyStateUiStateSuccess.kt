/*
 * Success state that the copy extension fills step by step, where a null argument keeps the old
 * field.
 */
package emptyaccount

import com.weldano.models.entity.IBANWallet
import app.currency.RequisiteData
import transaction.model.HintData

data class EmptyStateUiStateSuccess(
    val headerData: IBANWallet? = null,
    val hint: HintData? = null,
    val paramsList: List<RequisiteData>? = null
) : ApiError()
