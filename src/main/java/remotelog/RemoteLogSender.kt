/*
 * Sends logs through LogApi: the type's value fills the path, and toLogData builds the body.
 */
package remotelog

import app.logging.LogType
import app.logging.toLogData
import com.sumsub.sns.core.data.model.LogParams

class RemoteLogSender(private val api: LogApi) : LogSender {

    override suspend fun send(type: LogType, params: LogParams) {

        api.postLog(type.value, toLogData(params))
    }
}
