/*
 * Maps each navigation item to its menu item id; INVISIBLE uses 0.
 */
package app.navigation

import app.res.ViewIds

enum class NavigationItem(val menuItemId: Int) {
    INVISIBLE(0),
    HOME(ViewIds.homeMenuItem),
    OTHER(ViewIds.otherMenuItem)
}
