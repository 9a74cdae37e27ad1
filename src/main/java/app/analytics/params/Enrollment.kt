package app.analytics.params

/** The user's account a transaction goes to or comes from, as analytics name it. */
enum class Enrollment {
    WALLET,
    IBAN;

    fun analyticsValue(): String = name.lowercase()
}
