package modules

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Makes the Gson that the module's API bodies are read and written with.
 */
class ModuleHelper {
    fun createGson(): Gson = GsonBuilder().create()
}
