/*
 * Property delegate for a Fragment that keeps a value only while the fragment's view exists. When
 * the fragment reaches ON_CREATE, it starts observing viewLifecycleOwnerLiveData. Each non-null
 * view lifecycle owner gets a hook that nulls the value on its ON_DESTROY. The LiveData observer
 * is removed again at the fragment's ON_DESTROY. Reading before a set, or after the view is gone,
 * throws.
 */
package com.weldano.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        // observeForever has no owner to stop it automatically, so it relies on
                        // the removal in the ON_DESTROY branch.
                        fragment.viewLifecycleOwnerLiveData.observeForever(observer)
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
                    }
                    else -> {}
                }
            }

            private val observer = Observer<LifecycleOwner?> { viewLifecycleOwner ->
                viewLifecycleOwner?.lifecycle?.addObserver(
                    LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            value = null
                        }
                    }
                )
            }
        })
    }

    /**
     * Any null counts as missing, so a nullable T that was explicitly set to null also throws
     * here.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
