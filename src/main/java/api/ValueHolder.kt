/*
 * Declares a single read-only, nullable String value for implementers to expose.
 */
package api

interface ValueHolder {
    val value: String?
}
