/*
 * Outcome subtype marking work still in progress, carrying no payload.
 */
package app.exchange

class Loading<T> : Outcome<T>()
