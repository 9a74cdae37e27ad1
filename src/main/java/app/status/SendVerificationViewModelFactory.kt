/*
 * Creates SendVerificationViewModel with its use cases and repository taken from the
 * ServiceLocator. It extends the saved-state factory only for its constructor; the key and
 * SavedStateHandle are not used.
 */
package app.status

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import mc.ServiceLocator
import app.usecase.CountriesUseCase
import md.RequestCodeUseCase

class SendVerificationViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The cast is only correct when the requested class is SendVerificationViewModel, the only
     * class this factory builds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return SendVerificationViewModel(
            requestCodeUseCase = RequestCodeUseCase(serviceLocator),
            commonRepository = serviceLocator.commonRepository(),
            countriesUseCase = CountriesUseCase(serviceLocator),
        ) as T
    }
}
