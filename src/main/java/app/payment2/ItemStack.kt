/*
 * Exposes a string stack backed by a FileStore, passing every push, size read, emptiness check and
 * clear straight to it.
 */
package app.payment2

import app.prefs.FileStore

class ItemStack(private val holder: FileStore) {

    fun push(element: String) {
        holder.push(element)
    }

    val size: Int
        get() = holder.size

    fun isEmpty(): Boolean {
        return holder.isEmpty()
    }

    fun clear() {
        holder.clear()
    }
}
