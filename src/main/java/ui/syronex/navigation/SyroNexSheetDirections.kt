package ui.syronex.navigation

import app.syronex.SyroNexFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.weldano.uiibanwithdraw.models.SyroNexHeaderData

/**
 * The steps of the SyroNex sheet.
 */
object SyroNexSheetDirections {

    /** The sheet's first step: the header screen for [headerData]. */
    fun sheetSyroNexHeader(headerData: SyroNexHeaderData): FragmentScreen =
        FragmentScreen { SyroNexFragment.newInstance(headerData) }
}
