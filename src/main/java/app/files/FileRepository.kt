package app.files

import java.io.File

/** Files of the identity check kept on the backend; the screen host provides it through ServiceLocator. */
interface FileRepository {

    /** Stores data under name and returns the local copy, null when it could not be stored. */
    suspend fun upload(name: String, data: ByteArray): File?

    /** The file stored under name, null when there is none. */
    suspend fun download(name: String): File?
}
