package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import binding.LifecycleBinder
import com.badoo.mvicore.android.lifecycle.CreateDestroyBinderLifecycle

abstract class LifecycleBoundFeature<FRAGMENT>(owner: LifecycleOwner) {
    /**
     * Bindings start at the owner's ON_CREATE and are disposed at ON_DESTROY.
     */
    protected val binder = LifecycleBinder(CreateDestroyBinderLifecycle(owner.lifecycle))
}
