package app.base

import mvp.Component

/**
 * Base contract for every view: it must be able to show loading.
 */
interface BaseView : Component {
    fun showLoading()
}
