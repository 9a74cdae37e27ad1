/*
 * Exception whose message defaults to a fixed fingerprint-not-found text.
 */
package app.exceptions

class FingerprintNotFoundException( override val message: String? = "Finger print not found" ) :
    Throwable()
