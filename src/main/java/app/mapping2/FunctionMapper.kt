package app.mapping2

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Преобразует полученный элемент на основании переданной лямбды
 *
 * @param Out Тип входящего элемента
 * @param In Тип исходящего элемента
 */
class FunctionMapper<Out, In>(private val mapper: (Out) -> In) : MappingFunction<Out, In> {
    override fun invoke(element: ObservableSource<out Out>): ObservableSource<In> {
        // A null result from mapper emits nothing, so the output can have fewer elements than the
        // input.
        return Observable.wrap(element)
            .flatMap { data ->
                mapper(data)?.let { Observable.just(it) } ?: Observable.empty()
            }
    }

    /**
     * Reports the wrapped lambda's string form.
     */
    override fun toString(): String {
        return mapper.toString()
    }
}
