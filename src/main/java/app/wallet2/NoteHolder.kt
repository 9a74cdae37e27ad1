package app.wallet2

/**
 * note is nullable, so callers must handle an absent value.
 */
interface NoteHolder {
    var note:String?

}
