package emptyaccount

/**
 * Single stateless instance. It is a screen state, not an Action.
 */
object Dismiss : ApiError()
