package ad

/**
 * The outcome of a use case: the exception it failed with, or the data it produced.
 */
sealed class ApiResult<out E : Exception, out T> {

    data class ApiError(val exception: Exception) : ApiResult<Exception, Nothing>()

    data class ApiSuccess<out T>(val data: T) : ApiResult<Nothing, T>()
}
