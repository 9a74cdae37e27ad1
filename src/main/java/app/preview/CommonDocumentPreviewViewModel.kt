/*
 * Builds the view model for previewing a common document by handing every collaborator to
 * BasePreviewViewModel and then starting it with initialize() during construction.
 */
package app.preview

import androidx.lifecycle.SavedStateHandle
import base.BasePreviewViewModel
import com.google.gson.Gson
import logging.Logger2
import app.repository.CommonRepository
import upload.UploadDocumentImagesUseCase
import usecase.GetApplicantUseCase
import app.usecase.GetConfigUseCase
import app.usecase.SendLogUseCase
import app.sns.util.RotationDetector

class CommonDocumentPreviewViewModel(
        getConfigUseCase: GetConfigUseCase,
        getApplicantUseCase: GetApplicantUseCase,
        savedStateHandle: SavedStateHandle,
        uploadDocumentImagesUseCase: UploadDocumentImagesUseCase,
        sendLogUseCase: SendLogUseCase,
        commonRepository: CommonRepository,
        gson: Gson,
        rotationDetector: RotationDetector,
) : BasePreviewViewModel(getConfigUseCase, getApplicantUseCase, savedStateHandle, commonRepository, uploadDocumentImagesUseCase, sendLogUseCase, gson, rotationDetector) {

    /**
     * This block runs only after the base constructor has finished, so initialize() sees fully set
     * base state; the log line marks each creation.
     */
    init {
        Logger2.log("Preview Common Document is created")
        initialize()
    }
}
