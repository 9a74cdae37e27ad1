/*
 * Maps outcomes of ElviRixFeature onto two consumers. ResultMapper turns errors and loading into
 * converter UI actions, and ConverterResultMapper turns transaction outcomes into navigation. Both
 * return null for outcomes they do not cover. A small data class pairs an outcome with a converter
 * State.
 */
package app.mapping

import app.auth.AppRouter
import app.base.ConverterAction
import exchange.ConverterModels.State
import app.flow.FlowCommand
import app.elvirix.ElviRixFeature

sealed class StateMapper<E> : ((ElviRixFeature.Outcome) -> E) {

    object ResultMapper : StateMapper<ConverterAction?>() {
        override fun invoke(state: ElviRixFeature.Outcome): ConverterAction? {
            // Error keeps its throwable for the UI. Loading carries no data.
            return when (state) {
                is ElviRixFeature.Outcome.Error -> ConverterAction.Error(
                    state.throwable
                )
                is ElviRixFeature.Outcome.LoadingOutcome -> ConverterAction.Loading
                else -> null
            }
        }
    }

    object ConverterResultMapper : StateMapper<FlowCommand?>() {
        override fun invoke(state: ElviRixFeature.Outcome): FlowCommand? {
            return when {
                // Incomplete and complete transactions both open the IBAN details screen with the
                // outcome's details, so they differ only in type.
                state is ElviRixFeature.Outcome.IncompleteTransaction -> {
                    FlowCommand.NavigateTo(AppRouter.openIbanDetails(state.details))
                }
                state is ElviRixFeature.Outcome.CompleteTransaction -> {
                    FlowCommand.NavigateTo(AppRouter.openIbanDetails(state.details))
                }
                // Pending closes the current screen instead of opening details.
                state is ElviRixFeature.Outcome.Pending -> FlowCommand.Back
                else -> null
            }
        }
    }

    /**
     * Both properties are private, so code outside the class cannot read them back by name.
     */
    data class ElviRixExtNewsWithConverterState(
        private val news: ElviRixFeature.Outcome,
        private val converter: State
    )
}
