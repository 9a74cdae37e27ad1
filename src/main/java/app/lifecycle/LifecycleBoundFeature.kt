/*
 * Gives subclasses a Binder whose bindings are active from the owner's lifecycle create event
 * until destroy.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.binder.Binder
import com.badoo.mvicore.android.lifecycle.CreateDestroyBinderLifecycle

abstract class LifecycleBoundFeature<FRAGMENT>(owner: LifecycleOwner) {
    protected val binder = Binder(CreateDestroyBinderLifecycle(owner.lifecycle))
}
