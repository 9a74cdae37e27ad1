package emptyaccount

import com.weldano.models.entity.IBANWallet
import app.currency.RequisiteData
import transaction.model.HintData

/**
 *  copy fun for state
 */
fun EmptyStateUiStateSuccess.copy(
    headerData: IBANWallet? = null,
    hintData: HintData? = null,
    reqList: List<RequisiteData>? = null
): EmptyStateUiStateSuccess = EmptyStateUiStateSuccess(
    headerData = headerData ?: this.headerData,
    hint = hintData ?: this.hint,
    paramsList = reqList ?: this.paramsList
)
