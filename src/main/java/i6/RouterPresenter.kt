/*
 * Presenter that holds a Cicerone Router for a plain MvpView and adds no behavior of its own.
 */
package i6

import com.github.terrakok.cicerone.Router

import moxy.MvpView
import app.base.BasePresenter

class RouterPresenter(private val router: Router) : BasePresenter<MvpView>()
