/*
 * Singleton Action with no payload, so every reference is to the same instance.
 */
package emptyaccount

object Empty : Action()
