// Stand-in for the identity-check SDK's remote log kinds and the body a log entry is posted with (not served by any
// registry here); written from its callers in remotelog.
package app.logging

import com.sumsub.sns.core.data.model.LogParams

/** The kind of a remote log entry; [value] fills the path segment it is posted under. */
class LogType(val value: String)

/** The request body of a log entry: its message, and the tag and the error's stack trace where present. */
fun toLogData(params: LogParams): Map<String, String> = buildMap {
    put("message", params.message)
    params.tag?.let { put("tag", it) }
    params.error?.let { put("stacktrace", it.stackTraceToString()) }
}
