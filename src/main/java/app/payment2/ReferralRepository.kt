package app.payment2

import app.api2.ApiService
import app.api2.ResultFactory
import app.exchange.ApiResponse
import app.exchange.ReferralData
import app.exchange.ReferralDataResponse
import app.exchange.ReferralTransaction
import com.weldano.models.entity.ReferralMonth
import io.reactivex.Single

/**
 * Получение данных о рефералах пользователя
 */
class ReferralRepository(
    private val api: ApiService,
    private val schedulers: ResultFactory
) {

    /**
     * Получение данных о рефералах пользователя
     *
     */
    fun getReferralMonths(): Single<Pair<ReferralData, List<ReferralMonth>>> {
        // The mapper runs on the io scheduler, and the result arrives on ui.
        return api.getReferral()
            .map(ReferralMonthsMapper)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Получение данных о рефералах пользователя
     *
     * @param limit Ограничение количества записей
     * @param offset Смещение относительно первого элемента в выборке
     */
    fun getReferrals(limit: Int, offset: Int): Single<List<ReferralTransaction>> {
        return api.getReferralTransactions(limit = limit, offset = offset)
            .map(ReferralListExtractor)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Получение детальной информации по заданному месяцу
     *
     * @param referralMonth Месяц
     */
    fun getReferralsForMonth(referralMonth: ReferralMonth): Single<List<ReferralTransaction>> {
        // Uses the fixed period "month" with no limit or offset, unlike getReferrals.
        return api.getReferralTransactions(type = "month", month = referralMonth.month)
            .map(ReferralDetailExtractor)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    }

    /**
     * Преобразование ответа апи в список данных для месяцев
     *
     */
    private object ReferralMonthsMapper : Function1<ApiResponse<ReferralDataResponse>, Pair<ReferralData, List<ReferralMonth>>> {

        override fun invoke(data: ApiResponse<ReferralDataResponse>): Pair<ReferralData, List<ReferralMonth>> {
            // A null data field throws NullPointerException instead of returning an empty result.
            data.data?.let { response ->
                val referralMonths = response.monthly.sortedWith(ReferralMonthComparator)
                // Months are sorted newest first. The summary comes from toReferralData on the
                // same response.
                return Pair(response.toReferralData(), referralMonths)
            }
            throw NullPointerException("Referral data is null")
        }

        /**
         * Класс для сортировки месяцев по убыванию даты
         *
         */
        private object ReferralMonthComparator : Comparator<ReferralMonth> {
            override fun compare(lhs: ReferralMonth, rhs: ReferralMonth): Int {
                // Swapping lhs and rhs sorts by descending millis, so 200 comes before 100.
                // compareTo is used instead of subtraction, which could overflow.
                return rhs.date.millis.compareTo(lhs.date.millis)
            }
        }
    }

    /**
     * Преобразование ответа апи в список транзакций
     *
     */
    private object ReferralListExtractor : Function1<ApiResponse<List<ReferralTransaction>>, List<ReferralTransaction>> {
        override fun invoke(data: ApiResponse<List<ReferralTransaction>>): List<ReferralTransaction> {
            // Only null data throws. An empty list passes through as an empty result.
            return data.data ?: throw NullPointerException("Referral data is null")
        }
    }

    /**
     * Преобразование ответа апи в список транзакций
     *
     */
    private object ReferralDetailExtractor : Function1<ApiResponse<List<ReferralTransaction>>, List<ReferralTransaction>> {
        override fun invoke(data: ApiResponse<List<ReferralTransaction>>): List<ReferralTransaction> {
            // Same rule as ReferralListExtractor: null throws, and an empty list is returned as
            // is.
            return data.data ?: throw NullPointerException("Referral data is null")
        }
    }
}
