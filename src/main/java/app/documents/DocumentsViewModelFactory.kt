/*
 * Builds DocumentsViewModel from the ServiceLocator's applicant repository, the applicant id held
 * in app storage and the flow name.
 */
package app.documents

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import mc.ServiceLocator

/**
 * Only DocumentsViewModel may be requested; the applicant is the one the app storage holds.
 */
class DocumentsViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, args) {

    /**
     * key, modelClass and handle are not used; the result is cast to whatever T the caller asked
     * for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        DocumentsViewModel(
            serviceLocator.applicantRepository(),
            serviceLocator.appStorage().applicantId,
            serviceLocator.flowName(),
        ) as T
}
