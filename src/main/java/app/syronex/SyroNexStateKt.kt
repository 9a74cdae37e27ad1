/*
 * Builds a new SyroNexState that takes each non-null argument and the receiver's value for each
 * null one, so passing null never clears a field.
 */
package app.syronex

import app.hint.HintData
import com.weldano.uiibanwithdraw.models.SyroNexHeaderData

fun SyroNexState.copyState(
    headerData: SyroNexHeaderData? = null,
    hintData: HintData? = null,
    paramsList: List<RequisiteItem>? = null
) = SyroNexState(
    headerData = headerData ?: this.headerData,
    hint = hintData ?: this.hint,
    paramsList = paramsList ?: this.paramsList
)
