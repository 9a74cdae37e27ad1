package com.weldano.ui.auth.signup.reg.personal.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.valrenor.view.`ValreNorView$$State`

/** Moxy finds PersonalInfoPresenter's view state by this name. */
class `PersonalInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ValreNorView$$State`()
}
