package app.navigation

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.res.ColorIds
import app.res.DrawableIds

/**
 * Every field has a default, so callers pass only what differs from the standard look.
 */
data class ActivityConfiguration(
    val title: String? = null,
    @ColorRes val colorMenu: Int = ColorIds.defaultMenu,
    @DrawableRes val backButtonImage: Int = DrawableIds.defaultBackButton,
    @ColorRes val colorNavigationBar: Int = ColorIds.defaultNavigationBar,
    val isHasBackButton: Boolean = true,
    val isEnabledTopShadow: Boolean = false,
    // Whether the screen shows the activity's action bar.
    val hasActionBar: Boolean = true,
    // Whether the activity sets the navigation bar colour to colorNavigationBar.
    val updateNavigationBar: Boolean = true
)
