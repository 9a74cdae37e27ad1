package app.verify2

import app.exceptions.PendingTransactionException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

// A pending transaction is handed to [action] and ends the stream without an error.
class ErrorHandlingTransformer<T>(
    val action: (String) -> Unit
) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.onErrorResumeNext { e: Throwable ->
            if (e is PendingTransactionException) {
                action(e.transactionId)
                Observable.empty<T>()
            } else {
                // Any other error is re-emitted unchanged, so downstream error handling still sees
                // it.
                Observable.error<T>(e)
            }
        }
    }
}
