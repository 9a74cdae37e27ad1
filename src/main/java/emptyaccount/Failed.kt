/*
 * Failure state wrapping whatever updateRequisites caught while loading requisites.
 */
package emptyaccount

data class Failed(val error: Throwable): ApiError()
