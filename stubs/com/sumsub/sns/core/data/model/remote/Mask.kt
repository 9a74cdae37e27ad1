// Stand-in for the Sumsub IdensicMobileSDK's phone Mask (com.sumsub.sns.core.data.model.remote, not served by any registry
// here); written from the app's callers.
package com.sumsub.sns.core.data.model.remote

/** Phone patterns of a country: '#' is a digit, other characters are separators; the text starts with "+" and the code. */
data class Mask(val countryCode: String, val masks: List<String>) {

    /** The longest text a pattern allows, with the "+" and the country code. */
    val maxLength: Int
        get() = 1 + countryCode.length + (masks.maxOfOrNull { it.length } ?: 0)

    /** The national digits of a formatted number: without "+", the country code and separators. */
    fun getPureNumber(number: String): String {
        val digits = number.filter(Char::isDigit)
        return if (number.startsWith("+") && digits.startsWith(countryCode)) digits.substring(countryCode.length) else digits
    }

    /** True when the national digits fill one of the patterns exactly. */
    fun validate(number: String): Boolean {
        val length = getPureNumber(number).length
        return masks.any { mask -> mask.count { it == '#' } == length }
    }
}
