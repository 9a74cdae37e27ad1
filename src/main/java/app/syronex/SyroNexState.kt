/*
 * Holds the screen's optional header, hint and requisite list; the fragment skips null fields when
 * rendering.
 */
package app.syronex

import app.hint.HintData
import com.weldano.uiibanwithdraw.models.SyroNexHeaderData

data class SyroNexState(
    val headerData: SyroNexHeaderData? = null,
    val hint: HintData? = null,
    val paramsList: List<RequisiteItem>? = null
) : SyroNexViewState()
