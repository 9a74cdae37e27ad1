/*
 * Action subtype holding one string payload, compared by value because it is a data class.
 */
package emptyaccount

data class CopyToClipboard(val data: String) : Action()
