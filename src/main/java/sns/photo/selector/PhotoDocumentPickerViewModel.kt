/*
 * Adapts the generic document picker for photo input. Every constructor argument passes unchanged
 * to DocumentPickerViewModel, and the init block then turns the camera source off and the gallery
 * source on.
 */
package sns.photo.selector

import app.log.logD
import app.log.logI
import app.picker.DocumentPickerViewModel
import app.usecase.FileUploadUseCase
import app.usecase.GetConfigUseCase
import app.usecase.SendLogUseCase
import com.google.gson.Gson
import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.DocumentType
import com.sumsub.sns.core.data.model.IdentitySide

internal class PhotoDocumentPickerViewModel(
    applicant: Applicant,
    type: DocumentType,
    identityType: String?,
    side: IdentitySide?,
    addDirectFileToCacheUseCase: FileUploadUseCase,
    sendLogUseCase: SendLogUseCase,
    getConfigUseCase: GetConfigUseCase,
    gson: Gson,
) : DocumentPickerViewModel(
    applicant,
    type,
    identityType,
    side,
    addDirectFileToCacheUseCase,
    sendLogUseCase,
    getConfigUseCase,
    gson,
) {

    init {
        logI("Photo document picker is created")

        // Used only for the log line below, and null when the returned list is empty.
        val docType = applicant.e(type).firstOrNull()
        // Runs after the parent constructor has finished, so these values override whatever the
        // parent set for the two sources.
        mutableCameraEnabled.value = false
        mutableGalleryEnabled.value = true
        logD("SDK is using - $docType")
    }

}
