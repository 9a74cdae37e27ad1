package emptyaccount

/**
 * Single stateless instance. It subclasses EmptyAccountUtil, not Action.
 */
object Dismiss : EmptyAccountUtil()
