/*
 * Holds the loaded requisites screen data as a RequisitesEvent; every field is nullable and starts
 * as null.
 */
package requisites

import app.currency.RequisiteData
import com.weldano.transactions.models.RequisitesHeaderData
import transaction.model.HintData

data class RequisitesUiStateSuccess(
    val headerData: RequisitesHeaderData? = null,
    val hint: HintData? = null,
    val paramsList: List<RequisiteData>? = null,
) : RequisitesEvent()
