/*
 * Reads wallet transactions through WalletRepository: paged lists for one currency, a lookup of
 * one transaction by parent id, and recent withdrawal addresses. TransactionQuery holds the limit
 * and offset and exposes them to Cursor2 as size and count. load is the page loader for
 * PaginationProvider. When the lookup finds a transaction that has a currency, it notifies the
 * converter relay, first with UpdateTransactions and then with NoOp.
 */
package app.wallet3

import app.exchange.Cursor2
import app.exchange.RecentWallet
import repository.WalletRepository
import app.pagination.PaginationProvider
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Transaction
import com.weldano.models.entity.transactionIds
import converter.event.ConverterEvent
import converter.event.ConverterEventRelay
import io.reactivex.Observable
import io.reactivex.Single

class TransactionRepository(
    private val walletRepository: WalletRepository,
    private val eventNotifier: ConverterEventRelay,
) : PaginationProvider<TransactionRepository.TransactionQuery, Transaction> {

    /**
     * With the defaults, the query asks for the first page of 20 transactions.
     */
    data class TransactionQuery(
        val currency: Currency,
        val limit: Int = 20,
        val offset: Int = 0
    ) : Cursor2() {
        override fun size(): Int = limit
        override fun count(): Int = offset

        /**
         * Delegates to the superclass clone and declares the checked exception it may throw.
         */
        @Throws(CloneNotSupportedException::class)
        public override fun clone(): Any = super.clone()
    }

    /**
     * Only the single newest transaction across all crypto currencies is fetched. The lookup
     * succeeds only if that one has the given parentId; otherwise firstOrError fails with
     * NoSuchElementException.
     */
    fun fetchTransaction(transactionId: String): Single<Transaction> {
        return walletRepository.getTransactions(
            1,
            offset = 0,
            currency = Currency.Crypto.all(),
            types = transactionIds
        ).flatMapObservable { transactions -> Observable.fromIterable(transactions) }.filter { it.parentId == transactionId }.firstOrError().doOnSuccess { transaction ->
            val localCurrency = transaction.currency

            // A transaction without a currency completes the lookup without any event.
            if (localCurrency != null) {
                eventNotifier.emit(ConverterEvent.UpdateTransactions(Currency.Crypto(localCurrency)))
                // NoOp is always sent after the UpdateTransactions event.
                eventNotifier.emit(ConverterEvent.NoOp)
            }
        }
    }

    override fun load(query: TransactionQuery): Single<List<Transaction>> {
        return walletRepository.getTransactions(query.limit, query.offset, query.currency, types = transactionIds)
    }

    /**
     * Emits at most three of the newest withdraw transactions for the coin, one RecentWallet each.
     */
    fun fetchWithdrawals(crypto: Currency.Crypto): Observable<RecentWallet> {
        return walletRepository.getTransactions(
            3,
            offset = 0,
            currency = crypto,
            types = listOf("withdraw")
        ).flatMapObservable { transactions -> Observable.fromIterable(transactions) }.map { transaction ->
            val address = transaction.txBlockChain?.address ?: ""

            // When the blockchain data or its address is missing, the address is an empty string.
            RecentWallet(address, transaction.createdAt)
        }
    }

}
