/*
 * Callback contract that delivers a chosen NavigationItem to its implementer.
 */
package app.res

import app.navigation.NavigationItem

interface ActionListener {

    fun onResult(navItem: NavigationItem)
}
