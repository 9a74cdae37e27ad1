/*
 * Declares a sealed generic base type with no members of its own.
 */
package app.exchange

sealed class Outcome<T>
