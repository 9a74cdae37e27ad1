/*
 * Contract for the startup screen, which takes connectivity updates and a readiness signal.
 */
package app.locale

import app.base.BaseView

interface StartupView : BaseView {

    fun setConnected(isConnected: Boolean)

    fun onReady()
}
