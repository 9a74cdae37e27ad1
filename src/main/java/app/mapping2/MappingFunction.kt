package app.mapping2

import io.reactivex.ObservableSource

/**
 * Функция преобразование элемента потока из исходного в результативный
 */
interface MappingFunction<Out, In> : (ObservableSource<out Out>) -> ObservableSource<In>
