/*
 * Resource state for data that is available, possibly null.
 */
package app.base

class Ready<T>(data: T?) : Resource<T>(data = data)
