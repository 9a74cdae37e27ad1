/*
 * Installs a process-wide uncaught-exception handler that saves SDK-related crashes as reports and
 * then passes every exception on to the handler that was installed before it. Calls to install are
 * serialized by the companion's lock. When automatic app-event logging is on, each call first
 * uploads up to five previously saved valid reports in sorted order. It then installs the handler
 * only once. The saved files are cleared only after a response that has no error and reports
 * success, so failed uploads leave them for a later install.
 */
package app.crash

import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CrashHandler private constructor(
    private val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only exceptions that the instrument utility classifies as SDK-related are analyzed and
        // saved; all other exceptions go straight to the previous handler.
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder
                .build(e, InstrumentData.Type.CrashReport)
                .save()
        }

        // Chaining keeps the crash behaviour that was in place before this handler; a null
        // previous handler means no handler was set and nothing is forwarded.
        previousHandler?.uncaughtException(t, e)
    }

    companion object {
        private const val MAX_REPORTS_SENT = 5
        private val TAG: String? = CrashHandler::class.java.canonicalName
        private var instance: CrashHandler? = null

        @Synchronized
        fun install() {
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendCrashReports()
            }
            // This guard stops repeated install calls from wrapping the handler around itself, but
            // the report upload above still runs on every call.
            if (instance != null) {
                // already installed
                TAG
                return
            }
            val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
            // The current default handler is captured before it is replaced so that
            // uncaughtException can forward to it.
            instance = CrashHandler(currentHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun sendCrashReports() {
            // When data processing is restricted, the method returns before any report file is
            // read or sent.
            if (Utility.isDataProcessingRestricted) {
                return
            }
            val reports = InstrumentUtility.listExceptionReportFiles()
            // Invalid reports are dropped, and the ordering from InstrumentData's own compareTo
            // decides which reports are sent: with eight valid reports, indices 0 to 4 go into the
            // payload.
            val validReports =
                reports.map(InstrumentData.Builder::load)
                    .filter(InstrumentData::isValid)
                    .sortedWith(ReportComparator)
            val params = JSONArray()
            (0 until min(validReports.size, MAX_REPORTS_SENT))
                .forEach {
                    params.put(validReports[it])
                }
            // The callback receives the whole valid list rather than only the reports that were
            // sent, so on success every loaded valid report is cleared.
            return InstrumentUtility.sendReports("crash_reports", params, CrashUploadCallback(validReports))
        }

        private object ReportComparator : Comparator<InstrumentData> {
            override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
                return o1.compareTo(o2)
            }
        }

        private class CrashUploadCallback(private val reports: List<InstrumentData>) :
            GraphRequest.Callback {
            override fun onCompleted(response: GraphResponse) {
                try {

                    if (response.error == null) {
                        val obj = response.jsonObject
                        // A null body or a false flag leaves the files in place, and a missing
                        // success key throws a JSONException that is swallowed, which also leaves
                        // them in place.
                        if (obj?.getBoolean("success") == true) {
                            reports.forEach(InstrumentData::clear)
                        }
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }
}
