package app.base

/**
 * Resource state while a load runs, keeping the data known so far (none by default).
 */
class Loading<T>(data: T? = null) : Resource<T>(data = data)
