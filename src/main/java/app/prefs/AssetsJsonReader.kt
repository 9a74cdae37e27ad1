package app.prefs

import android.content.res.AssetManager
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Reads JSON files shipped in the app's assets into objects.
 */
class AssetsJsonReader(
    private val assets: AssetManager,
    private val gson: Gson
) {
    fun <T> read(fileName: String, type: Type): T =
        assets.open(fileName).bufferedReader().use { gson.fromJson(it, type) }
}
