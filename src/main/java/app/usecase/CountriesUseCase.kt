/*
 * Loads the app config for the flow and returns its country map, narrowed to keys present in the
 * documents config when that config is non-empty. The preselected country comes from the applicant
 * first, then from a geo-IP lookup, and is kept only when it is a key of the filtered map.
 */
package app.usecase

import app.usecase2.UseCase
import com.google.gson.Gson
import mc.ServiceLocator
import app.model.countries
import app.model.documentsConfig
import app.repository.CommonRepository

/**
 * Use case for getting countries
 */
class CountriesUseCase(
    val commonRepository: CommonRepository,
    private val gson: Gson,
    private val flowName: String?
) : UseCase<CountryResult, Unit>() {

    constructor(serviceLocator: ServiceLocator) : this(
        commonRepository = serviceLocator.commonRepository(),
        gson = serviceLocator.gson(),
        flowName = serviceLocator.flowName()
    )

    override suspend fun run(params: Unit): CountryResult {
        val appConfig = commonRepository.getAppConfig(flowName)
        val countryFilterMap = appConfig.documentsConfig(gson)

        // A null or empty documents config keeps every country; otherwise, for example, countries
        // US and DE with config only for DE leave DE.
        val countries = appConfig
            .countries()
            ?.filter { countryFilterMap == null || countryFilterMap.isEmpty() || countryFilterMap.containsKey(it.key) }

        var currentCountry: String? = commonRepository.getApplicant(appConfig.b()).f()?.b()
        if (currentCountry == null) {
            currentCountry = commonRepository.getGeoIp()?.findGeoCountry()
        }

        // A country missing from the filtered map, or any country when that map is null, is
        // cleared to null.
        val inCountryRules = currentCountry != null && countries?.containsKey(currentCountry) == true
        currentCountry = if (inCountryRules) {
            currentCountry
        } else {
            null
        }

        return CountryResult(countries, currentCountry)
    }

    /** Follows the "/"-separated key path through nested maps to the country string. */
    private fun Map<String, Any?>.findGeoCountry(): String? {
        val key = "geoIpCountry"
        val token = key.split("/")

        var map: Map<String, Any?> = this
        for (idx in 0 until token.size - 1) {
            map = map[token[idx]] as? Map<String, Any?> ?: return null
        }

        return map[token.last()] as? String
    }
}
