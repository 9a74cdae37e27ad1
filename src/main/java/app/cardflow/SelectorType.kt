package app.cardflow

import app.exchange.NonInstantiableBase
import kh.q_2
import ne.d_2
import com.xwray.groupie.Item

/**
 * Sealed, so its set of subclasses is fixed at compile time.
 */
sealed class SelectorType{
    abstract fun getScreen(): NonInstantiableBase
    abstract fun observeItems() : q_2<List<d_2>>
    abstract fun handleAction(item: Item<*>)
}
