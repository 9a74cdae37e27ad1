/*
 * Delivers each setValue to at most one observer. setValue raises one shared pending flag, and
 * each wrapped observer clears that flag before forwarding the value.
 */
package app.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that delivers each value set through [setValue] only once.
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val pending: AtomicBoolean = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val safeObserver = { value: T? ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }

        super.observe(owner, safeObserver)
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
