package io

import retrofit2.HttpException

// indicates that the payload is too large
fun Throwable.isPayloadTooLarge(): Boolean = this is HttpException && code() == 413

/**
 * False for any throwable that is not an HttpException.
 */
fun Throwable.isForbidden(): Boolean = this is HttpException && code() == 403

fun Throwable.isUnauthorized(): Boolean = this is HttpException && code() == 401
