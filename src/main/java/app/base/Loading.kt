package app.base

/**
 * Resource state with no data and no error passed.
 */
class Loading<T> : Resource<T>(data = null)
