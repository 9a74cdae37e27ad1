/*
 * Builds a growing item list from a PaginationProvider and pushes it to a ViewController.
 * loadInitial replaces the list and clears the end flag, while loadRange appends and is ignored
 * once a short page marks the end. A single isLoading flag, reset in doFinally after success or
 * error, drops any call made while a load is running. On failure the ErrorHandler's message is
 * shown as an error state and the failing call is kept as a retry lambda. dispose cancels loads
 * still in flight.
 */
package app.pagination

import app.api2.NetworkState
import app.exchange.Cursor2
import app.ui.ErrorHandler
import io.reactivex.Single
import logging.Logger2
import io.reactivex.disposables.CompositeDisposable

/** [Paginator] class needs to load data from [paginationProvider] and show it in specified [viewController].
 * The [errorHandler] will be called for handling network errors.
 * @param P pagination type
 * @param T the type of items that provider returns to paginator
 * */
internal class Paginator<P : Cursor2, T>(
    private val paginationProvider: PaginationProvider<P, T>,
    private val errorHandler: ErrorHandler,
    private val viewController: ViewController<T>
) {
    /** Paginator's view controller, used for showing items and changing paginator's state in view.*/
    interface ViewController<T> {
        fun showItems(list: List<T>)
        fun showState(state: NetworkState)
        /**
         * Called only by loadInitial, with true when the first page had no items.
         */
        fun showEmpty(empty: Boolean)
    }

    /**
     * Holds the retry lambda of the last failed load; any successful load clears it.
     */
    private var completionCallback: (() -> Unit)? = null
    private var isLoading: Boolean = false
    /**
     * Set when a page is shorter than query.size(); blocks loadRange until loadInitial clears it.
     */
    private var endReached: Boolean = false
    private val disposable = CompositeDisposable()
    /**
     * Every item loaded since the last loadInitial; the whole list goes to showItems on each
     * success.
     */
    private val items = mutableListOf<T>()

    fun dispose() {
        disposable.dispose()
    }

    fun loadInitial(query: P) {
        if (isLoading) return
        isLoading = true
        endReached = false
        Logger2.log("LoadInitial limit = ${query.size()}, position = 0")
        val single: Single<List<T>> = paginationProvider.load(query)
        single
            .doOnSubscribe { viewController.showState(NetworkState.running()) }
            .doOnSuccess {
                completionCallback = null
                items.clear()
                items.addAll(it)
                // Example: size 20 and 15 results sets endReached, so later loadRange calls return
                // at once.
                endReached = items.size < query.size()
                viewController.showEmpty(items.isEmpty())
                viewController.showState(NetworkState.success())
                viewController.showItems(items)
            }
            .doFinally { isLoading = false }
            .subscribe({}, { handleError(it) { loadInitial(query) } })
            .let(disposable::add)
    }

    fun loadRange(query: P) {
        if (isLoading || endReached) return
        isLoading = true
        Logger2.log("LoadRange limit = ${query.size()}, position = ${query.count()}")
        val single: Single<List<T>> = paginationProvider.load(query)
        single
            .doOnSubscribe { viewController.showState(NetworkState.running()) }
            .doOnSuccess {
                completionCallback = null
                // Tests only the new page, so a full page keeps paging open even if the next one
                // is empty.
                endReached = it.size < query.size()
                items.addAll(it)
                viewController.showState(NetworkState.success())
                viewController.showItems(items)
            }
            .doFinally { isLoading = false }
            .subscribe({}, { handleError(it) { loadRange(query) } })
            .let(disposable::add)
    }

    /**
     * Of the handler's three callback arguments only the message reaches the view.
     */
    private fun handleError(e: Throwable, retry: () -> Unit) {
        completionCallback = retry
        errorHandler.proceed(e) { _, message, _ ->
            viewController.showState(NetworkState.error(message))
        }
    }
}
