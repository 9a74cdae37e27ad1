/*
 * Resource state that carries an error along with any data.
 */
package app.base

class Failure<T>(data: T?, error: Throwable?) : Resource<T>(data = data, error = error)
