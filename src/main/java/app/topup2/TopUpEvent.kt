/*
 * Actions the top-up fragment sends to handleAction, as a sealed set so a when over them can be
 * exhaustive.
 */
package app.topup2

import com.weldano.models.entity.ConverterType

sealed interface TopUpEvent {
    object BackPressed : TopUpEvent
    data class OnConverterTypeUpdated(val converterType: ConverterType) : TopUpEvent
    /**
     * isFrom is true for the fromCurrency control.
     */
    data class OnSourceClicked(val isFrom: Boolean) : TopUpEvent
    object OptionOneAltClicked : TopUpEvent
    object OptionOneClicked : TopUpEvent
    object OptionThreeClicked : TopUpEvent
    object OptionFourClicked : TopUpEvent
}
