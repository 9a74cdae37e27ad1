/*
 * Sealed base for selector behaviors: each supplies a screen object for the fixed rows, extra rows
 * and tap handling.
 */
package app.cardflow

import app.exchange.NonInstantiableBase
import io.reactivex.Single
import com.xwray.groupie.Item

sealed class SelectorType{
    abstract fun getScreen(): NonInstantiableBase
    abstract fun observeItems() : Single<List<Item<*>>>
    abstract fun handleAction(item: Item<*>)
}
