// Stand-in for MVICore's CreateDestroyBinderLifecycle (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore.android.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.binder.lifecycle.Lifecycle
import io.reactivex.Observer
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.Lifecycle as AndroidLifecycle

/** BEGIN at the Android lifecycle's ON_CREATE, END at its ON_DESTROY. */
class CreateDestroyBinderLifecycle(androidLifecycle: AndroidLifecycle) : Lifecycle {

    private val events = BehaviorSubject.create<Lifecycle.Event>()

    init {
        androidLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) = events.onNext(Lifecycle.Event.BEGIN)
            override fun onDestroy(owner: LifecycleOwner) = events.onNext(Lifecycle.Event.END)
        })
    }

    override fun subscribe(observer: Observer<in Lifecycle.Event>) = events.subscribe(observer)
}
