package app.country

/**
 * A country the phone input offers: its ISO code (the key of the config's countries map) and its
 * name.
 */
data class Country(
    val key: String,
    val name: String
) {
    val isoCode: String get() = key

    companion object {
        /** The countries of an ISO code to name map, sorted by name. */
        fun mapOf(countries: Map<String, String>): List<Country> =
            countries.map { (key, name) -> Country(key, name) }.sortedBy { it.name }
    }
}
