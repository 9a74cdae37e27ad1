/*
 * View contract for the redirect screen: a title and a progress indicator.
 */
package com.weldano.ui.redirect

import app.base.MessageView

interface RedirectView : MessageView {
    fun showTitle(title: String)
    fun showProgress(show: Boolean, message: String = "")
}
