/*
 * Adapts Moshi to the storage JSON serializer interface, building an adapter for the requested
 * class on each call.
 */
package cache

import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Named
import storage.JsonSerializer

internal class MoshiJsonSerializer @Inject constructor(
    @Named private val moshi: Moshi
) : JsonSerializer {

    override fun <T> fromJson(source: String, type: Class<T>): T? {
        return try {
            moshi.adapter(type).fromJson(source)
        } catch (e: Exception) {
            null
        }
    }

    override fun <T> toJson(data: T, type: Class<T>): String {
        return moshi.adapter(type).toJson(data)
    }
}
