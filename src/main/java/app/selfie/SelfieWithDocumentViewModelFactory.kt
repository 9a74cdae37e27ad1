/*
 * Builds SelfieWithDocumentViewModel from the saved-state arguments: it reads the applicant and
 * document type from the handle, creates new use cases from the service locator and takes Gson
 * from it.
 */
package app.selfie

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.DocumentType
import mc.ServiceLocator
import app.usecase.FileUploadUseCase
import app.usecase.GetConfigUseCase
import app.usecase.SendLogUseCase

internal class SelfieWithDocumentViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, args) {

    /**
     * As in the preview factory, modelClass and key are ignored and the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The applicant must be present under EXTRA_APPLICANT; a missing value or one of another
        // type makes this cast throw, since Applicant is non-null.
        val applicant: Applicant = handle.get<Any>("EXTRA_APPLICANT") as Applicant
        val type: DocumentType = DocumentType.getRawValue(handle.get<String>("EXTRA_DOCUMENT_TYPE"))

        val addDirectFileToCacheUseCase = FileUploadUseCase(serviceLocator)
        val sendLogUseCase = SendLogUseCase(serviceLocator)
        val getConfigUseCase = GetConfigUseCase(serviceLocator)
        val gson = serviceLocator.gson()

        return SelfieWithDocumentViewModel(
            applicant,
            type,
            addDirectFileToCacheUseCase,
            sendLogUseCase,
            getConfigUseCase,
            gson
        ) as T
    }
}
