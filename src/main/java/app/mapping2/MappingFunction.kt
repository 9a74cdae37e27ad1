package app.mapping2

import kh.ObservableSource

/**
 * Функция преобразование элемента потока из исходного в результативный
 */
interface MappingFunction<Out, In> : (ObservableSource<out Out>) -> ObservableSource<In>
