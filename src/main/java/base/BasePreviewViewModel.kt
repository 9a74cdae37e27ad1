package base

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CommonRepository
import app.sns.util.RotationDetector
import app.usecase.GetConfigUseCase
import app.usecase.SendLogUseCase
import com.google.gson.Gson
import com.sumsub.sns.core.data.model.AppConfig
import com.sumsub.sns.core.data.model.Applicant
import com.sumsub.sns.core.data.model.Document
import com.sumsub.sns.core.data.model.IdentitySide
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import upload.UploadDocumentImagesUseCase
import usecase.GetApplicantUseCase

/**
 * Preview of the photos of one document before they are sent: loads the flow's config and the
 * applicant, then uploads the photos, turned upright, as the document's images. The document comes
 * from the fragment arguments under ARGS_DOCUMENT.
 */
abstract class BasePreviewViewModel(
    private val getConfigUseCase: GetConfigUseCase,
    private val getApplicantUseCase: GetApplicantUseCase,
    private val savedStateHandle: SavedStateHandle,
    protected val commonRepository: CommonRepository,
    private val uploadDocumentImagesUseCase: UploadDocumentImagesUseCase,
    private val sendLogUseCase: SendLogUseCase,
    protected val gson: Gson,
    private val rotationDetector: RotationDetector,
) : ViewModel() {

    sealed class State {
        object Loading : State()
        data class Ready(val document: Document, val applicant: Applicant, val config: AppConfig) : State()
        object Uploaded : State()
        data class Failed(val error: Exception) : State()
    }

    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = mutableState

    val document: Document
        get() = requireNotNull(savedStateHandle.get<Document>(ARGS_DOCUMENT)) { "No document to preview" }

    /** Loads what the preview shows; subclasses call it once, when they are created. */
    protected fun initialize() {
        viewModelScope.launch {
            mutableState.value = try {
                State.Ready(document, getApplicantUseCase(), getConfigUseCase())
            } catch (e: Exception) {
                sendLogUseCase("Preview of ${document.type.value} could not be loaded", e)
                State.Failed(e)
            }
        }
    }

    /** Uploads the photos with the side of the document each shows; only once the preview is loaded. */
    fun upload(photos: List<Pair<Bitmap, IdentitySide?>>) {
        val ready = mutableState.value as? State.Ready ?: return
        viewModelScope.launch {
            mutableState.value = State.Loading
            mutableState.value = try {
                val images = photos.map { (bitmap, side) -> UploadDocumentImagesUseCase.Image(toUprightFile(bitmap), side) }
                val country = requireNotNull(ready.applicant.info?.b()) { "The applicant has no country" }
                uploadDocumentImagesUseCase(UploadDocumentImagesUseCase.Params(ready.document, country, images))
                sendLogUseCase("Images of ${ready.document.type.value} uploaded")
                State.Uploaded
            } catch (e: Exception) {
                sendLogUseCase("Images of ${ready.document.type.value} could not be uploaded", e)
                State.Failed(e)
            }
        }
    }

    /** Turns the photo by the rotation the detector finds (none when it finds none) and stores it as JPEG. */
    private suspend fun toUprightFile(bitmap: Bitmap): File = withContext(Dispatchers.IO) {
        val rotation = rotationDetector.detectRotation(bitmap) ?: 0
        val upright = if (rotation == 0) bitmap else
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(rotation.toFloat()) }, true)
        File.createTempFile("document", ".jpg").apply {
            outputStream().use { upright.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        }
    }

    companion object {
        const val ARGS_DOCUMENT = "ARGS_DOCUMENT"
        private const val JPEG_QUALITY = 90
    }
}
