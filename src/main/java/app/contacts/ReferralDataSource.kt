/*
 * Feeds paged referral transactions to a PaginationProvider and exposes the repository's monthly
 * referral summaries, with every method delegating straight to ReferralRepository.
 */
package app.contacts

import app.exchange.Cursor2
import app.exchange.ReferralData
import app.exchange.ReferralTransaction
import app.pagination.PaginationProvider
import app.payment2.ReferralRepository
import com.weldano.models.entity.ReferralMonth
import io.reactivex.Single

class ReferralDataSource(
    private val referralRepository: ReferralRepository
) : PaginationProvider<ReferralDataSource.Referral, ReferralTransaction> {

    /**
     * Page query in which size() reports limit and count() reports offset, the two values load
     * passes to getReferrals.
     */
    data class Referral(
        val limit: Int,
        val offset: Int
    ) : Cursor2() {
        override fun size(): Int = limit
        override fun count(): Int = offset

        /**
         * Widens clone to public, returning the superclass copy.
         */
        public override fun clone(): Any = super.clone()
    }

    override fun load(query: Referral): Single<List<ReferralTransaction>> =
        referralRepository.getReferrals(query.limit, query.offset)

    fun getReferralSummaries(): Single<Pair<ReferralData, List<ReferralMonth>>> =
        referralRepository.getReferralMonths()

    fun getReferralsForMonth(month: ReferralMonth) =
        referralRepository.getReferralsForMonth(month)
}
