// Stand-in for MVICore's AndroidBindings (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore.android

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.lifecycle.CreateDestroyBinderLifecycle
import com.badoo.mvicore.binder.Binder

/** Bindings of a view whose connections live from the owner's create to its destroy. */
abstract class AndroidBindings<T : Any>(lifecycleOwner: LifecycleOwner) {

    protected val binder = Binder(CreateDestroyBinderLifecycle(lifecycleOwner.lifecycle))

    abstract fun setup(view: T)
}
