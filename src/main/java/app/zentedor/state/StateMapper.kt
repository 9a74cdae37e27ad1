package app.zentedor.state

import app.auth.AppRouter
import app.base.ConverterAction
import app.converter.ConverterModels
import app.converter.zentedor.ZenteDorExtFeature
import app.flow.FlowCommand

/**
 * Base for mappers that turn one news item plus the converter state into a result; a null result
 * means the news needs no reaction.
 */
abstract class StateMapper<E> : (StateMapper.ZenteDorExtNewsWithConverterState) -> E {

    object NewsResultMapper : StateMapper<ConverterAction?>() {
        override fun invoke(
            state: ZenteDorExtNewsWithConverterState
        ): ConverterAction? {
            // Only Failure and Closed are forwarded to the converter; every other news kind yields
            // null.
            return when (val news = state.news) {
                is ZenteDorExtFeature.ZenteDorExtNews.Failure -> ConverterAction.Failure(news.throwable)
                is ZenteDorExtFeature.ZenteDorExtNews.Closed -> ConverterAction.Close
                else -> null
            }
        }
    }

    object NewsConverterMapper : StateMapper<FlowCommand?>() {
        override fun invoke(
            state: ZenteDorExtNewsWithConverterState
        ): FlowCommand? {
            // Warning and Failed both open the same failure screen with their details; Done moves
            // the flow forward.
            return when (val news = state.news) {
                is ZenteDorExtFeature.ZenteDorExtNews.Warning -> FlowCommand.NavigateTo(AppRouter.openFailureScreen(news.details))
                is ZenteDorExtFeature.ZenteDorExtNews.Failed -> FlowCommand.NavigateTo(AppRouter.openFailureScreen(news.details))
                is ZenteDorExtFeature.ZenteDorExtNews.Done -> FlowCommand.Forward
                else -> null
            }
        }
    }

    data class ZenteDorExtNewsWithConverterState(
        val news: ZenteDorExtFeature.ZenteDorExtNews,
        val converter: ConverterModels.ConverterState
    )

}
