/*
 * Wraps the AndroidX activity-result launchers so callers can request runtime permissions, open
 * documents or take a photo, and receive the outcome as a cold Flow. Each public Flow launches its
 * request and then suspends on a CompletableDeferred. The matching launcher callback completes
 * that deferred and immediately replaces it with a fresh one, so the next request waits for its
 * own result. The camera path shares pendingUri between the launch and its callback. reset cancels
 * any wait still outstanding.
 */
package app.messaging.attachment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker
import app.messaging.model.Upload
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FilePicker(private val activity: AppCompatActivity) {

    /**
     * Completed only by onPermissionResult; cancelled and replaced by reset.
     */
    private var permissionDeferred = CompletableDeferred<List<RuntimePermissionState>>()
    /**
     * Completed only through completeUploads, so a cancelled pick or an unsaved photo leaves
     * collectors suspended until reset runs.
     */
    private var uploadDeferred = CompletableDeferred<List<Upload>>()
    /**
     * TakePicture returns only a Boolean, so the target Uri is kept here for onCameraResult.
     */
    private var pendingUri: Uri? = null

    private val permissionLauncher =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result -> onPermissionResult(result) }
    private val activityLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onActivityResult(result) }
    private val cameraLauncher =
        activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { isSaved -> onCameraResult(isSaved) }

    @SuppressLint("SimpleDateFormat")
    private fun createImageUri(): Uri {
        // The prefix carries the current time to the second, and createTempFile adds its own
        // unique part, so two captures in the same second still get distinct files in the cache
        // directory.
        val tmpFile = File.createTempFile(
            "JPEG_${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}_",
            ".jpg",
            activity.cacheDir
        ).apply {
            createNewFile()
            deleteOnExit()
        }
        // getUriForFile needs this authority to match a FileProvider declared in the manifest, or
        // it throws.
        return FileProvider.getUriForFile(
            activity.applicationContext,
            "${activity.packageName}.zendesk.messaging.provider",
            tmpFile
        )
    }

    /**
     * Reads display name and size from the provider; with a null cursor the name is empty and the
     * size is 0.
     */
    private fun createUpload(activity: Activity, uri: Uri): Upload {
        // Get file information from the file picker app
        val cursor: Cursor? =
            activity.contentResolver.query(uri, null, null, null, null).apply {
                this?.moveToFirst()
            }
        val name = cursor?.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)).orEmpty()
        val size = cursor?.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)) ?: 0L
        cursor?.close()

        // Takes the text after the last dot, lowercased: "Photo.JPG" gives "jpg", which maps to
        // "image/jpeg". A name without a dot gives "", so mimeType ends up empty.
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase(Locale.ROOT))
            ?.lowercase(Locale.ROOT)
            .orEmpty()

        return Upload(
            uri.toString(),
            name,
            size,
            mimeType
        )
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        permissionDeferred.complete(result.map { permissionResult ->
            RuntimePermissionState(
                permission = permissionResult.key,
                isGranted = permissionResult.value,
                shouldShowRational = shouldShowRationale(permissionResult.key),
            )
        })
        // Swapped after completion so a later request does not receive this result.
        permissionDeferred = CompletableDeferred()
    }

    private fun shouldShowRationale(permission: String): Boolean {
        // True only when the permission is not yet held and the system reports a rationale should
        // be shown.
        return PermissionChecker.checkSelfPermission(
            activity,
            permission,
        ) != PermissionChecker.PERMISSION_GRANTED &&
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    private fun completeUploads(uploads: ArrayList<Upload>) {
        uploadDeferred.complete(uploads)
        uploadDeferred = CompletableDeferred()
    }

    /**
     * Only a saved photo completes the wait; false leaves uploadDeferred pending.
     */
    private fun onCameraResult(isSaved: Boolean) {
        when (isSaved) {
            true -> pendingUri?.let {
                completeUploads(arrayListOf(createUpload(activity, it)))
            }
            false -> Unit
        }
    }

    /**
     * Result codes other than RESULT_OK complete nothing.
     */
    private fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // A single selection arrives in data and takes precedence over clipData.
                val uri = result.data?.data
                val clipData = result.data?.clipData

                when {
                    uri != null -> {
                        completeUploads(arrayListOf(createUpload(activity, uri)))
                    }

                    clipData != null -> {
                        val uploads = arrayListOf<Upload>()
                        for (i in 0 until clipData.itemCount) {
                            val itemUri = clipData.getItemAt(i).uri
                            // Each picked item is given persistable read access before its
                            // metadata is queried.
                            activity.contentResolver?.takePersistableUriPermission(
                                itemUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                            uploads += createUpload(activity, itemUri)
                        }
                        completeUploads(uploads)
                    }

                    else -> activity.setResult(Activity.RESULT_CANCELED)
                }
            }
        }
    }

    /**
     * Cancelling makes any collector suspended in await throw CancellationException; fresh
     * instances are then installed for later requests.
     */
    fun reset() {
        permissionDeferred.apply {
            if (isActive) {
                cancel()
            }
        }
        permissionDeferred = CompletableDeferred()
        uploadDeferred.apply {
            if (isActive) {
                cancel()
            }
        }
        uploadDeferred = CompletableDeferred()
    }

    /**
     * The launch happens on each collection. Actions other than the two below launch nothing but
     * still await whatever completion comes next.
     */
    fun uploadFromIntent(intent: Intent): Flow<List<Upload>> = flow {
        when (intent.action) {
            Intent.ACTION_OPEN_DOCUMENT -> {
                activityLauncher.launch(intent)
            }

            MediaStore.ACTION_IMAGE_CAPTURE -> {
                createImageUri().let { uri ->
                    pendingUri = uri
                    cameraLauncher.launch(uri)
                }
            }
        }

        // Emits exactly one list, once a launcher callback calls completeUploads.
        emit(uploadDeferred.await())
    }

    fun requestRuntimePermissions(permissions: List<String>): Flow<List<RuntimePermissionState>> =
        flow {
            permissionLauncher.launch(permissions.toTypedArray())
            permissionDeferred.await().apply {
                // An empty result map produces no emission, so the flow completes without a value.
                if (isNotEmpty()) {
                    emit(this)
                }
            }
        }
}
