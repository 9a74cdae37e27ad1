package registry

import config.AnalyticsConfig
import proactive.ProactiveEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * The proactive-message trackers, one per analytics set-up; get gives null for a set-up with none.
 */
object AnalyticsRegistry {

    /** Told what users do with the proactive message of the given id. */
    fun interface Tracker {
        fun track(proactiveMessageId: Int?, event: ProactiveEvent)
    }

    private val trackers = ConcurrentHashMap<AnalyticsConfig, Tracker>()

    fun register(config: AnalyticsConfig, tracker: Tracker) {
        trackers[config] = tracker
    }

    fun get(config: AnalyticsConfig): Tracker? = trackers[config]
}
