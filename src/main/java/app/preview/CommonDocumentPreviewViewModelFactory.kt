/*
 * Creates CommonDocumentPreviewViewModel for a saved-state owner, building new use cases from the
 * service locator on each create call and taking the repository, Gson and rotation detector
 * straight from it.
 */
package app.preview

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import mc.ServiceLocator
import upload.UploadDocumentImagesUseCase
import usecase.GetApplicantUseCase
import app.usecase.GetConfigUseCase
import app.usecase.SendLogUseCase

internal class CommonDocumentPreviewViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, args) {

    /**
     * modelClass and key are ignored, and the unchecked cast to T means a request for another type
     * fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return CommonDocumentPreviewViewModel(
                GetConfigUseCase(serviceLocator),
                GetApplicantUseCase(serviceLocator),
                handle,
                UploadDocumentImagesUseCase(serviceLocator),
                SendLogUseCase(serviceLocator),
                serviceLocator.commonRepository(),
                serviceLocator.gson(),
                serviceLocator.rotationDetector(),
        ) as T
    }
}
