package app.verify2

import app.exceptions.PendingTransactionException
import kh.l_2
import kh.m_2
import kh.n_2

// A pending transaction is handed to [action] and ends the stream without an error.
class ErrorHandlingTransformer<T>(
    val action: (String) -> Unit
) : n_2<T, T> {
    override fun a(upstream: l_2<T>): m_2<T> {
        return upstream.l0 { e ->
            if (e is PendingTransactionException) {
                action(e.transactionId)
                l_2.L<T>()
            } else {
                // Any other error is re-emitted unchanged, so downstream error handling still sees
                // it.
                l_2.M<T>(e)
            }
        }
    }
}
