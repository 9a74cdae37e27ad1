/*
 * Holds one nullable note.
 */
package app.wallet2

interface NoteHolder {
    /**
     * Java callers see this setter as setPassCodeNote, not setNote.
     */
    @Suppress("INAPPLICABLE_JVM_NAME") @set:JvmName("setPassCodeNote")
    var note:String?

}
