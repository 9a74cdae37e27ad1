// Stand-in for the identity-check SDK's document picker screen model (not served by any registry
// here): whether the camera and the gallery are offered, and the labels the picker shows.
package picker

import android.content.Context
import androidx.lifecycle.ViewModel
import app.usecase.FileUploadUseCase
import app.usecase.GetConfigUseCase
import app.usecase.SendLogUseCase
import com.google.gson.Gson
import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.DocumentType
import com.sumsub.sns.core.data.model.IdentitySide
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import util.resolveString

internal open class DocumentPickerViewModel(
    applicant: Applicant,
    protected val type: DocumentType,
    identityType: String? = null,
    side: IdentitySide? = null,
    addDirectFileToCacheUseCase: FileUploadUseCase,
    sendLogUseCase: SendLogUseCase,
    getConfigUseCase: GetConfigUseCase,
    gson: Gson
) : ViewModel() {

    /** Both sources are offered until a subclass turns one off. */
    protected val mutableCameraEnabled = MutableStateFlow(true)
    protected val mutableGalleryEnabled = MutableStateFlow(true)

    val cameraEnabled: StateFlow<Boolean> = mutableCameraEnabled
    val galleryEnabled: StateFlow<Boolean> = mutableGalleryEnabled

    /** The document type's title and description, and the picker's button text. */
    open fun getLabels(context: Context): FormView.Labels = FormView.Labels.Resources(
        type.getTitle(context),
        type.getDescription(context),
        context.resolveString(DocumentPickerStrings.BUTTON)
    )
}
