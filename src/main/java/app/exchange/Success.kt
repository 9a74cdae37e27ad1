/*
 * Outcome subtype carrying a produced payload of type T.
 */
package app.exchange

class Success<T>(val payload: T) : Outcome<T>()
