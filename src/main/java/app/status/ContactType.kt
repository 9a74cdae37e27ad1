package app.status

/**
 * Where a verification code is sent; value is the type's name in requests, responses and text
 * placeholders.
 */
enum class ContactType(val value: String) {
    PHONE("phone"),
    EMAIL("email");

    companion object {
        /** Null when the value names no known contact type. */
        fun from(value: String?): ContactType? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
