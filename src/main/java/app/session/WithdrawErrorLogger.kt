/*
 * Keeps the latest withdrawal log messages in a bounded queue. It acts as an Rx error consumer
 * that logs the whole queue when a specific bad-request error arrives. addMessage logs each
 * message immediately and also stores it; accept only reads the queue and never clears it.
 */
package app.session

import app.api2.WeldanoApiException
import app.api2.ApiService
import logging.Logger2
import java.net.HttpURLConnection
import java.util.LinkedList
import java.util.Queue
import io.reactivex.functions.Consumer

class WithdrawErrorLogger(private val api: ApiService) : Consumer<Throwable> {
    /**
     * Holds at most 100 messages, oldest first.
     */
    private val pendingMessages: Queue<String> = LinkedList()

    private fun logPendingMessages(messages : List<String>) {
        Logger2.withTag("WithdrawLogger").log(messages.toString())
    }

    // Dumps the recent messages when an estimate-related bad request comes back
    override fun accept(error: Throwable?) {
        if(error is WeldanoApiException) {
            // All four conditions must hold: the error type, HTTP status 400, error code 400001
            // and a body with a non-null "estimate_id" entry.
            if(error.status==HttpURLConnection.HTTP_BAD_REQUEST && error.code==400001){
                error.body?.let { message ->
                    if (message["estimate_id"] != null) {
                        // Logs a snapshot copy of the queue as a single list string.
                        logPendingMessages(pendingMessages.toList())
                    }
                }
            }
        }
    }

    fun addMessage(message: String){
        Logger2.withTag("WithdrawLogger").log(message)
        pendingMessages.add(message)
        // After the 101st add, the oldest message is dropped, so the queue keeps messages 2
        // through 101.
        if(pendingMessages.size>100){
            pendingMessages.poll()
        }
    }
}
