/*
 * Holds a nullable reference and accepts a timestamp.
 */
package app.wallet2

interface ReferenceRecord {
    /**
     * Java callers see this setter as setPauseReference.
     */
    @Suppress("INAPPLICABLE_JVM_NAME") @set:JvmName("setPauseReference")
    var reference:String?
    fun setTimestamp(timestamp:Long)
}
