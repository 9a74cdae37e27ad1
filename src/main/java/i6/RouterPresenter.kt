package i6

import p0.Component
import p2.Router
import app.base.BasePresenter

/**
 * Presenter holding only a router; it declares no members beyond BasePresenter.
 */
class RouterPresenter(private val router: Router) : BasePresenter<Component>()
