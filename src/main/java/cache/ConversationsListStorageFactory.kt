/*
 * Builds the conversations list cleaner over a named JSON storage that serializes with a default
 * Moshi, running its work on the given dispatcher, IO by default.
 */
package cache

import android.content.Context
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import storage.StorageFactory
import storage.StorageType

internal class ConversationsListStorageFactory(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun createCleaner(): ConversationsListLocalStorageCleaner =
        ConversationsListLocalStorageCleanerImpl(
        dispatcher,
        StorageFactory.Default.create(
            storageName = "zendesk.messaging.android.internal.conversationslistscreen",
            context = context,
            storageType = StorageType.Json(
                jsonSerializer = MoshiJsonSerializer(
                    Moshi.Builder().build()
                )
            )
        )
    )
}
