/*
 * Declares a singleton, so exactly one instance of Empty exists.
 */
package app.exchange

object Empty: NonInstantiableBase()
