/*
 * Lists four document kinds: a face plus passport and ID sides.
 */
package app.exchange

enum class DocumentType2 {
    FACE,
    PASSPORT,
    ID_FRONT,
    ID_BACK
}
