package emptyaccount

/**
 * The state of the empty account screen: dismissed, loading, loaded or failed.
 */
sealed class ApiError
