package app.base

import moxy.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import moxy.MvpPresenter

open class BasePresenter<V : MvpView> : MvpPresenter<V>() {
    private val lifecycleDisposables = CompositeDisposable()
    private val viewDisposables = CompositeDisposable()

    override fun attachView(view: V?) {
        viewDisposables.clear()
        super.attachView(view)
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
    protected fun addLifecycleDisposable(disposable: Disposable) {
        lifecycleDisposables.add(disposable)
    }

    /**
     * Add a disposable for a subscription that will be released every time the view is re-attached.
     */
    protected fun addViewDisposable(disposable: Disposable) {
        viewDisposables.add(disposable)
    }

    /**
     * The same for subscriptions made on RxJava 3 streams, such as the auth interactor's.
     */
    protected fun addLifecycleDisposable(disposable: io.reactivex.rxjava3.disposables.Disposable) =
        addLifecycleDisposable(Disposables.fromAction(disposable::dispose))

    protected fun addViewDisposable(disposable: io.reactivex.rxjava3.disposables.Disposable) =
        addViewDisposable(Disposables.fromAction(disposable::dispose))

    /** The same, called on the subscription. */
    @JvmName("addOwnLifecycleDisposable")
    protected fun Disposable.addLifecycleDisposable() = addLifecycleDisposable(this)
}
