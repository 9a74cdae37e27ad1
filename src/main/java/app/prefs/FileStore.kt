package app.prefs

/**
 * A stack of strings that outlives the process.
 */
interface FileStore {
    val size: Int

    fun push(element: String)

    fun isEmpty(): Boolean

    fun clear()
}
