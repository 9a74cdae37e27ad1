package upload

import app.applicant.ApplicantRepository
import com.sumsub.sns.core.data.model.Document
import com.sumsub.sns.core.data.model.IdentitySide
import com.sumsub.sns.core.data.model.remote.RemoteIdDoc
import java.io.File
import mc.ServiceLocator
import storage.AppStorage

/**
 * Use case for uploading the images of one document of the applicant, one upload per image
 */
class UploadDocumentImagesUseCase(
    private val applicantRepository: ApplicantRepository,
    private val appStorage: AppStorage,
) {

    constructor(serviceLocator: ServiceLocator) : this(
        applicantRepository = serviceLocator.applicantRepository(),
        appStorage = serviceLocator.appStorage(),
    )

    /**
     * Upload the images in order; a failing upload stops the rest and its exception reaches the caller
     *
     * @return the backend's record of each uploaded image
     */
    suspend operator fun invoke(params: Params): List<RemoteIdDoc> =
        params.images.map { image ->
            applicantRepository.uploadFile(
                applicantId = appStorage.applicantId,
                country = params.country,
                file = image.file,
                identityType = params.document.type.value,
                side = image.side,
            )
        }

    class Image(val file: File, val side: IdentitySide? = null)

    class Params(val document: Document, val country: String, val images: List<Image>)
}
