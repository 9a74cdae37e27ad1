package app.prefs

import android.content.Context
import java.io.File

/**
 * Keeps the stack in a file in the app's files directory, one element a line, newest last.
 * Line breaks inside an element are stored as spaces, so every element stays one line.
 */
class FileStoreImpl(context: Context) : FileStore {

    private val file = File(context.filesDir, FILE_NAME)

    override val size: Int
        @Synchronized get() = if (file.exists()) file.readLines().size else 0

    @Synchronized
    override fun push(element: String) {
        file.appendText(element.replace('\n', ' ') + "\n")
    }

    override fun isEmpty(): Boolean = size == 0

    @Synchronized
    override fun clear() {
        file.delete()
    }

    private companion object {
        const val FILE_NAME = "item_stack.txt"
    }
}
