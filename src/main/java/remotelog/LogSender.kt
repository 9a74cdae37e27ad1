/*
 * Contract for sending one log entry of a given type with its parameters.
 */
package remotelog

import app.logging.LogType
import com.sumsub.sns.core.data.model.LogParams

interface LogSender {
    suspend fun send(type: LogType, params: LogParams)
}
