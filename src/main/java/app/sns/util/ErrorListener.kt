/*
 * Callback for reporting failures, receiving each one as an Exception.
 */
package app.sns.util

interface ErrorListener {

    fun onError(exception: Exception)
}
