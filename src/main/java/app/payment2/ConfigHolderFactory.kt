package app.payment2

import app.entity.response.TxPair
import app.entity.response.TxSide

/**
 * Factory: creates a [TxPair] with both sides pointing at the same [side].
 */
object ConfigHolderFactory :
    Function1<TxSide, ConfigHolderFactory.ConfigHolder> {
    override fun invoke(side: TxSide): ConfigHolder = ConfigHolder(side)

    /**
     * Both sides hold the same object, so from and to are always equal.
     */
    class ConfigHolder(side: TxSide) : TxPair {
        override val from: TxSide = side
        override val to: TxSide = side
    }
}
