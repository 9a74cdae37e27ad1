package app.mainflow

import app.auth.AppRouter
import java.io.Serializable
import navigation.FragmentDestination

/**
 * Serializable so a tab fits in a Bundle. fragmentScreen is a getter, so every read builds a fresh
 * destination.
 */
sealed interface SelectedTab : Serializable {
    val fragmentScreen: FragmentDestination

    object PortfolioTab : SelectedTab {
        override val fragmentScreen: FragmentDestination
            get() = AppRouter.openRewards()
    }

    object AccountTab : SelectedTab {
        override val fragmentScreen: FragmentDestination
            get() = AppRouter.openRateScreen()
    }
}
