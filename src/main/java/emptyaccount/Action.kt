/*
 * Sealed root of the action types, so a when over its subclasses can be exhaustive.
 */
package emptyaccount

sealed class Action
