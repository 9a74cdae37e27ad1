package utils

/**
 * The number a string holds, or null when it is null, empty or not a number.
 */
fun String?.parseDoubleOrNull(): Double? = this?.trim()?.toDoubleOrNull()
