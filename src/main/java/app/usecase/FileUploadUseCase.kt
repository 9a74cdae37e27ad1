package app.usecase

import app.usecase2.UseCase
import java.io.File
import java.util.UUID
import mc.ServiceLocator
import app.files.FileRepository

/**
 * Use case for uploading file
 */
internal class FileUploadUseCase(
    private val repository: FileRepository
) : UseCase<File?, FileUploadUseCase.UploadParams>() {

    constructor(serviceLocator: ServiceLocator) : this(
        repository = serviceLocator.fileRepository()
    )

    /**
     * Upload file with name specified in params
     *
     * @param  params params of current use case
     * @return File object
     */
    override suspend fun run(params: UploadParams): File? {
        // Without a name, a random UUID with a .jpg extension is used, so unnamed uploads never
        // share a file name.
        return repository.upload(params.name ?: "${UUID.randomUUID()}.jpg", params.data)
    }

    class UploadParams(val name: String?, val data: ByteArray)
}
