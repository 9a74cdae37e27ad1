package app.usecase

import app.usecase2.UseCase
import java.io.File
import mc.ServiceLocator
import app.files.FileRepository

/**
 * Use case for downloading file
 */
internal class FileDownloadUseCase(
    private val repository: FileRepository
) : UseCase<File?, FileDownloadUseCase.FileParams>() {

    constructor(serviceLocator: ServiceLocator) : this(
        repository = serviceLocator.fileRepository()
    )

    /**
     * Download file with name specified in params
     *
     * @param  params params of current use case
     * @return File object
     */
    override suspend fun run(params: FileParams): File? {
        // The repository's result is passed through unchanged, and a null result is returned as
        // null.
        return repository.download(params.name)
    }

    /**
     * As a data class, two params with the same name compare equal.
     */
    data class FileParams(val name: String)
}
