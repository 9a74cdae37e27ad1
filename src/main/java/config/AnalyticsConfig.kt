package config

/**
 * The analytics set-ups trackers are registered under.
 */
enum class AnalyticsConfig {
    DEFAULT
}
