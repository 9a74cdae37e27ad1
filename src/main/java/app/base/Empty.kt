package app.base

/**
 * Resource state before any load: no data and no error.
 */
class Empty<T> : Resource<T>(data = null)
