/*
 * Builds DocumentSelectorViewModel with the SavedStateHandle that the saved-state factory
 * supplies, so the view model can read its launch arguments. Each use case is a new instance wired
 * to the given service locator.
 */
package sns.photo.selector

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import mc.ServiceLocator
import app.usecase.CountriesUseCase
import app.usecase.DocumentsUseCase

internal class DocumentSelectorViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, args) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle,
    ): T {
        return DocumentSelectorViewModel(
            state,
            CountriesUseCase(serviceLocator),
            DocumentsUseCase(serviceLocator)
        ) as T
    }
}
