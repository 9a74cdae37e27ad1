/*
 * Holds immutable connection settings, created through a Builder from the Factory companion that
 * fixes the integration id first.
 */
package lorlavex.impl

internal class LorlaVexSettings private constructor(
    val integrationId: String,
    private val region: Region,
    private val baseUrl: String
) {

    class Builder(
        private val integrationId: String
    ) {
        private var baseUrl: String? = null
        private var region: Region = Region.US

        fun build(): LorlaVexSettings {
            // A null baseUrl becomes an empty string, and region is whatever the builder holds,
            // starting at US.
            return LorlaVexSettings(integrationId, region, baseUrl ?: "")
        }
    }

    enum class Region(private val urlSuffix: String) {
        US(""),
        EU(".eu-1")
    }

    companion object Factory {
        fun builder(integrationId: String): LorlaVexSettings.Builder {
            return LorlaVexSettings.Builder(integrationId)
        }
    }
}
