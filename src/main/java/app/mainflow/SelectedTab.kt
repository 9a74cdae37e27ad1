/*
 * Defines the two serializable tab objects, each giving its router screen. The screen is rebuilt
 * on every access of fragmentScreen.
 */
package app.mainflow

import com.github.terrakok.cicerone.androidx.FragmentScreen

import app.auth.AppRouter
import java.io.Serializable

sealed interface SelectedTab : Serializable {
    val fragmentScreen: FragmentScreen

    object PortfolioTab : SelectedTab {
        override val fragmentScreen: FragmentScreen
            get() = AppRouter.openRewards()
    }

    object AccountTab : SelectedTab {
        override val fragmentScreen: FragmentScreen
            get() = AppRouter.openRateScreen()
    }
}
