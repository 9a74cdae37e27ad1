package app.pagination

import app.exchange.Cursor2
import io.reactivex.Single

/**
 * This is a provider of item's pagination.
 * @param P pagination type
 * @param T the type of items that provider returns to paginator
 * */
interface PaginationProvider<P : Cursor2, T> {
    /**
     * A list shorter than query.size() tells Paginator that no further page exists.
     */
    fun load(query: P): Single<List<T>>
}
