package app.base

/** Interface for screens that handle back navigation
 * events */
interface Navigable {


    /**
     *  Called when back navigation is requested.
     */
    fun onNavigateBack()
}
