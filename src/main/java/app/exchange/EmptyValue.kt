/*
 * A single shared instance of the sealed NonInstantiableBase type.
 */
package app.exchange

object EmptyValue : NonInstantiableBase()
