package app.payment2

import android.content.res.Resources
import android.os.Build
import app.api2.ApiService
import app.api2.ResultFactory
import app.exchange.Promo
import app.ui.LocalizedResources
import app.wallet2.WalletSettings
import com.lokalise.sdk.Lokalise
import java.util.Stack
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Класс для подготовки данных о промо для приложения
 *
 * @property api Вспомогательный класс для вызова апи-запросов
 * @property appInfoHolder Вспомогательный класс для получения данных о устройстве
 * @property resourceManager Вспомогательный класс для получения данных из Lokalize
 */
class PromoRepository(
    private val api: ApiService,
    private val schedulers: ResultFactory,
    private val appInfoHolder: WalletSettings,
    private val profileRepository: ProfileRepository,
    private val resourceManager: LocalizedResources
) {

    private val promoStack: Stack<Promo> = Stack()

    /**
     * Загружает данные о промо и переводит на основании полученного уровня приоритета из Lokalize
     *
     * @return Completable
     */
    fun loadPromos(): Completable {
        // Steps run in sequence: build the condition, fetch, refill the stack, refresh Lokalise,
        // then check the top promo's translation. Any failing step skips the steps after it.
        return promoConditionSingle()
            .flatMap { api.getPromos(filterByFormula = it.value) }
            .flatMapCompletable {
                // An empty result fails the chain before the stack is touched, so the previous
                // promos stay and translations are not refreshed.
                if (it.records.isEmpty()) {
                    Completable.error(NullPointerException("Not found promos"))
                } else {
                    Completable.fromAction {
                        // Cleared first, so the stack holds only this response.
                        promoStack.clear()
                        // Sorted by descending priorityLevel and pushed in that order, so the top
                        // holds the smallest level. Levels 1, 3, 2 are pushed as 3, 2, 1, and peek
                        // returns the promo with 1.
                        it.records
                            .sortedWith(PromoComparator)
                            .forEach(promoStack::push)
                    }
                }
            }
            .andThen(Completable.fromAction { Lokalise.updateTranslations() })
            .andThen(buildTranslationCompletable())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Подготавливает Completable для проверки наличия перевода метки верхнего промо
     *
     * @return Completable
     */
    private fun buildTranslationCompletable(): Completable {
        // fromCallable defers peek until subscription, which happens after the stack is filled.
        return Single.fromCallable { resolveTranslation() }
            .flatMapCompletable(TranslationValidator)
    }

    /**
     * Возвращает перевод метки
     *
     * @return Перевод
     */
    private fun resolveTranslation(): String {
        // On an empty stack, java.util.Stack.peek throws EmptyStackException.
        return resourceManager.getLocalizedString(promoStack.peek().getLabel())
    }

    /**
     * Подготовка данных для формирования строки условий отображения промо
     *
     * @return Single
     */
    private fun promoConditionSingle(): Single<PromoCondition> {
        return Single.fromCallable {
            // If the SDK level is 30 and getPinAttempts returns 3, the value is
            // "AND({min_android_version} <= 30, {pk} > 3)".
            PromoCondition(
                value =
                "AND(" +
                        "{min_android_version}" +
                        " <= " +
                        Build.VERSION.SDK_INT +
                        ", " +
                        "{pk}" +
                        " > " +
                        appInfoHolder.pinAttempts +
                        ")"
            )
        }
    }

    /**
     * Класс данных условия отображения промо
     *
     * @property value Значение условия отображения промо
     */
    class PromoCondition(val value: String?)

    /**
     * Класс проверки наличия перевода в Lokalize, получение данных которого прошло без ошибок
     *
     */
    private object TranslationValidator : Function1<String, Completable> {

        override fun invoke(translation: String): Completable {
            // Only an empty string fails, with Resources.NotFoundException. Any non-empty
            // translation completes.
            return if (translation.isNotEmpty()) {
                Completable.complete()
            } else {
                Completable.error(Resources.NotFoundException("Not found translation in Lokalize"))
            }
        }
    }

    /**
     * Класс для сортировки пришедших данных из апи о промо
     *
     */
    private object PromoComparator : Comparator<Promo> {

        override fun compare(lhs: Promo, rhs: Promo): Int {
            // Passing rhs first gives descending priorityLevel order.
            return compareValues(rhs.getFieldCount(), lhs.getFieldCount())
        }
    }
}
