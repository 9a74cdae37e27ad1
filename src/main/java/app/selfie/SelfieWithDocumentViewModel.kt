/*
 * Specializes DocumentPickerViewModel so its form labels come from the DocumentPickerStrings
 * title, subtitle and button resources, while all other behavior stays with the base class.
 */
package app.selfie

import android.content.Context
import com.google.gson.Gson
import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.DocumentType
import logging.Logger2
import picker.DocumentPickerStrings
import picker.DocumentPickerViewModel
import picker.FormView
import app.usecase.FileUploadUseCase
import app.usecase.GetConfigUseCase
import app.usecase.SendLogUseCase
import util.resolveString

/**
 * Named arguments let the use cases and Gson reach their parameters past the skipped optional
 * ones.
 */
internal class SelfieWithDocumentViewModel(
    applicant: Applicant,
    type: DocumentType,
    addDirectFileToCacheUseCase: FileUploadUseCase,
    sendLogUseCase: SendLogUseCase,
    getConfigUseCase: GetConfigUseCase,
    gson: Gson
) : DocumentPickerViewModel(
    applicant,
    type,
    // the two optional parameters after type keep their defaults
    addDirectFileToCacheUseCase = addDirectFileToCacheUseCase,
    sendLogUseCase = sendLogUseCase,
    getConfigUseCase = getConfigUseCase,
    gson = gson
) {

    /**
     * Logs on every call and resolves the three strings from the given context each time rather
     * than caching them.
     */
    override fun getLabels(context: Context): FormView.Labels {
        Logger2.log("Selfie With Document Picker")

        return FormView.Labels.Resources(
            context.resolveString(DocumentPickerStrings.TITLE),
            context.resolveString(DocumentPickerStrings.SUBTITLE),
            context.resolveString(DocumentPickerStrings.BUTTON)
        )
    }
}
