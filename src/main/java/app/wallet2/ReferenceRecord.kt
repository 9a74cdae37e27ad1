package app.wallet2

/**
 * reference may be null, while the timestamp is a non-null Long.
 */
interface ReferenceRecord {
    var reference:String?
    fun setTimestamp(timestamp:Long)
}
