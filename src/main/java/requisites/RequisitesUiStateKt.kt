/*
 * Copies a success state, replacing only the fields passed as non-null arguments.
 */
package requisites

import app.currency.RequisiteData
import com.weldano.transactions.models.RequisitesHeaderData
import transaction.model.HintData

/**
 * A null argument keeps the old value, so this cannot clear a field back to null.
 */
fun RequisitesUiStateSuccess.copyState(
    headerData: RequisitesHeaderData? = null,
    hintData: HintData? = null,
    reqList: List<RequisiteData>? = null,
) = RequisitesUiStateSuccess(
    headerData = headerData ?: this.headerData,
    hint = hintData ?: this.hint,
    paramsList = reqList ?: this.paramsList
)
