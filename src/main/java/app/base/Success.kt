package app.base

/**
 * Resource state built from a data value, with no error passed.
 */
class Success<T>(data: T) : Resource<T>(data = data)
