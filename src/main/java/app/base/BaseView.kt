/*
 * Moxy view contract that adds only a loading indicator call to MvpView.
 */
package app.base

import moxy.MvpView

interface BaseView : MvpView {
    fun showLoading()
}
