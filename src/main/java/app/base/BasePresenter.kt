package app.base

import mvp.Component
import mvp.Presenter

open class BasePresenter<V : Component> : Presenter<V>() {
    private val lifecycleDisposables = oh.a_2()
    private val viewDisposables = oh.a_2()

    override fun attach(view: V) {
        super.attach(view)
        viewDisposables.e()
    }

    /**
     * Both containers are disposed here, so view subscriptions end too even if no new attach
     * follows.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewDisposables.dispose()
        lifecycleDisposables.dispose()
    }

    /**
     * Add a disposable for a subscription that will be destroyed when [onDestroy] is called.
     */
    protected fun addLifecycleDisposable(disposable: oh.b_2) {
        lifecycleDisposables.d(disposable)
    }

    /**
     * Add a disposable for a subscription that will be released every time the view is re-attached.
     */
    protected fun addViewDisposable(disposable: oh.b_2) {
        viewDisposables.d(disposable)
    }
}
