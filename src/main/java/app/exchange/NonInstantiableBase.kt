/*
 * Sealed with no members, so only subclasses such as EmptyValue exist.
 */
package app.exchange

sealed class NonInstantiableBase
