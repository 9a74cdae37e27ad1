package app.usecase

/** Countries use case result */
data class CountryResult(
    val countriesMap: Map<String, String>?,
    val currentCountryKey: String?
)
