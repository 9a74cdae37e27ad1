package app.sns.util

import app.state.ScreenState

/**
 * The host activity of the identity-check screens: it acts on the states they publish and closes
 * when they ask.
 */
interface StateRouter {

    fun handleState(state: ScreenState)

    fun onClose()
}
