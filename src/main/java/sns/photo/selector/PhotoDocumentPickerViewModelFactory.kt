/*
 * Builds PhotoDocumentPickerViewModel from values stored in the SavedStateHandle under fixed keys,
 * and converts the raw strings into model types. The handle is seeded from the args bundle passed
 * to this factory. Each use case is a new instance created from the service locator, which also
 * provides the Gson instance.
 */
package sns.photo.selector

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import mc.ServiceLocator
import app.usecase.FileUploadUseCase
import app.usecase.GetConfigUseCase
import app.usecase.SendLogUseCase
import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.DocumentType
import com.sumsub.sns.core.data.model.IdentitySide

internal class PhotoDocumentPickerViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, args) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle,
    ): T {
        return PhotoDocumentPickerViewModel(
            state.get<Any>("EXTRA_APPLICANT") as Applicant,
            DocumentType.getRawValue(state.get<String>("EXTRA_DOCUMENT_TYPE")),
            state.get<String>("EXTRA_ONLY_ID_DOC"),
            IdentitySide.b.a(state.get<String>("EXTRA_DOCUMENT_SIDE")),
            FileUploadUseCase(serviceLocator),
            SendLogUseCase(serviceLocator),
            GetConfigUseCase(serviceLocator),
            serviceLocator.gson(),
        ) as T
    }
}
