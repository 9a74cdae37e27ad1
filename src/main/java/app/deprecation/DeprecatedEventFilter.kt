/*
 * Strips events and event parameters that the app's fetched settings mark as deprecated. enable()
 * turns filtering on and parses the restrictive-data setting into two collections: names of events
 * to drop whole, and per-event lists of parameter names to drop. removeDeprecatedParams and
 * removeDeprecatedEvents then edit caller-owned collections in place, and both do nothing until
 * enable has run. Throwables in the public calls go to FensaTix.report instead of reaching the
 * caller.
 */
package app.deprecation

import androidx.annotation.RestrictTo
import app.fensatix.FensaTix
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONArray
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {
  private val deprecatedEvents = ArrayList<DeprecatedEvent>()
  private val deprecatedEventNames = HashSet<String>()
  /**
   * Set before loading, so filtering stays on even when loading finds no settings and the
   * collections stay empty.
   */
  private var enabled = false

    /**
     * Entry for an event that is kept but loses some parameters; deprecatedParams starts empty and
     * is replaced when the settings list any.
     */
    class DeprecatedEvent(
        val eventName: String,
        var deprecatedParams: List<String>
    )

    @JvmStatic
    fun enable() {
        /**
         * While FensaTix tracks this class the call does nothing; any throwable here is
         * reported to it rather than thrown.
         */
        if (FensaTix.isTracked(DeprecatedEventFilter::class.java)) return
        try {
            enabled = true
            loadDeprecatedEvents()
        } catch (t: Throwable) {
            FensaTix.report(t, DeprecatedEventFilter::class.java)
        }
    }

  @Synchronized
  private fun loadDeprecatedEvents() {
      if (FensaTix.isTracked(this)) return
      try {
          val appSettingsString = FacebookSdk.getApplicationId()
          // Missing settings here, or an empty setting on the next line, return early and leave
          // previously loaded data in place.
          val appSettings = FetchedAppSettingsManager.queryAppSettings(appSettingsString, false) ?: return
          if (appSettings.restrictiveDataSetting.isNullOrEmpty()) return
          // Example: {"e1":{"is_deprecated_event":true},"e2":{"deprecated_param":["p"]}} adds e1
          // to deprecatedEventNames and an e2 entry holding ["p"] to deprecatedEvents.
          val restrictiveParamsData = JSONObject(appSettings.restrictiveDataSetting!!)
          deprecatedEvents.clear()
          val keys = restrictiveParamsData.keys()
          while (keys.hasNext()) {
              val eventName = keys.next()
              // A value that is not a JSON object throws here, which ends the loop through the
              // Exception catch below and keeps the entries added so far.
              val restrictiveParamDetails = restrictiveParamsData.getJSONObject(eventName)
              if (restrictiveParamDetails != null) {
                  val isDeprecatedEvent =
                      restrictiveParamDetails.optBoolean("is_deprecated_event")
                  if (isDeprecatedEvent) {
                      deprecatedEventNames.add(eventName)
                  } else {
                      val deprecatedParamArray: JSONArray? =
                          restrictiveParamDetails.optJSONArray("deprecated_param")
                      val deprecatedEvent = DeprecatedEvent(eventName, ArrayList())
                      if (deprecatedParamArray != null) {
                          deprecatedEvent.deprecatedParams = Utility.convertJSONArrayToList(deprecatedParamArray)
                      }
                      deprecatedEvents.add(deprecatedEvent)
                  }
              }
          }
      } catch (ex: Exception) {
          // Swallow
      } catch (t: Throwable) {
          FensaTix.report(t, this)
      }
  }

  @JvmStatic
  fun removeDeprecatedParams(
      parameters: MutableMap<String, String>,
      eventName: String
  ) {
      if (FensaTix.isTracked(DeprecatedEventFilter::class.java)) return
      try {
          if (!enabled) return
          // Keys are copied because removing from parameters while iterating its own key set would
          // throw.
          val keys = ArrayList(parameters.keys)
          // iterate over a copy of the list
          val tmpDeprecatedEvents: ArrayList<DeprecatedEvent> = ArrayList(deprecatedEvents)
          for (deprecatedEvent in tmpDeprecatedEvents) {
              if (deprecatedEvent.eventName != eventName) continue
              for (param in keys) {
                  // Example: parameters {a, b, c} with deprecatedParams [b] are left as {a, c}.
                  if (deprecatedEvent.deprecatedParams.contains(param)) {
                      parameters.remove(param)
                  }
              }
          }
      } catch (t: Throwable) {
          FensaTix.report(t, DeprecatedEventFilter::class.java)
      }
  }

  @JvmStatic
  fun removeDeprecatedEvents(events: MutableList<AppEvent>) {
      if (FensaTix.isTracked(DeprecatedEventFilter::class.java)) return
      try {
          if (!enabled) return
          // Removal goes through the iterator so the list can change while it is walked; event
          // names must match exactly.
          val it: MutableIterator<AppEvent> = events.iterator()
          while (it.hasNext()) {
              val event: AppEvent = it.next()
              if (deprecatedEventNames.contains(event.name)) {
                  it.remove()
              }
          }
      } catch (t: Throwable) {
          FensaTix.report(t, DeprecatedEventFilter::class.java)
      }
  }
}
