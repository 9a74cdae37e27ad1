/*
 * Maps a feature news item, paired with the converter state it arrived with, to either a converter
 * action or a navigation command. Each mapper returns null for news it does not handle, so both
 * can run on the same news stream.
 */
package app.zentedor.state

import app.auth.AppRouter
import app.base.ConverterAction
import exchange.ConverterModels
import app.converter.zentedor.ZenteDorExtFeature
import app.flow.FlowCommand

abstract class StateMapper<E> : (StateMapper.ZenteDorExtNewsWithConverterState) -> E {

    /**
     * The result is the app.base ConverterAction fed back into the converter, not the fragment's
     * nested ConverterAction that EventMapper consumes.
     */
    object NewsResultMapper : StateMapper<ConverterAction?>() {
        override fun invoke(
            state: ZenteDorExtNewsWithConverterState
        ): ConverterAction? {
            // Only Error and Loading are forwarded to the converter; every other news kind yields
            // null.
            return when (val news = state.news) {
                is ZenteDorExtFeature.ZenteDorExtNews.Error -> ConverterAction.Error(news.throwable)
                is ZenteDorExtFeature.ZenteDorExtNews.Loading -> ConverterAction.Loading
                else -> null
            }
        }
    }

    object NewsConverterMapper : StateMapper<FlowCommand?>() {
        override fun invoke(
            state: ZenteDorExtNewsWithConverterState
        ): FlowCommand? {
            // Incomplete and complete transactions both open the IBAN details screen with their
            // details; Pending moves the flow forward.
            return when (val news = state.news) {
                is ZenteDorExtFeature.ZenteDorExtNews.IncompleteTransaction -> FlowCommand.NavigateTo(AppRouter.openIbanDetails(news.details))
                is ZenteDorExtFeature.ZenteDorExtNews.CompleteTransaction -> FlowCommand.NavigateTo(AppRouter.openIbanDetails(news.details))
                is ZenteDorExtFeature.ZenteDorExtNews.Pending -> FlowCommand.Forward
                else -> null
            }
        }
    }

    /**
     * Bundles both values so each mapper keeps the single-argument function shape.
     */
    data class ZenteDorExtNewsWithConverterState(
        val news: ZenteDorExtFeature.ZenteDorExtNews,
        val converter: ConverterModels.State
    )

}
