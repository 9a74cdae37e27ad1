// Stand-in for MVICore's ModelWatcher (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore

/**
 * Calls each watched field's callback with the field of the first model, then again only when a
 * new model's field differs (by equals) from the previous model's.
 */
class ModelWatcher<Model : Any> private constructor(private val watchers: List<Watcher<Model, *>>) {

    private var model: Model? = null

    operator fun invoke(newModel: Model) {
        val oldModel = model
        watchers.forEach { it.notify(oldModel, newModel) }
        model = newModel
    }

    class Builder<Model : Any> {
        private val watchers = mutableListOf<Watcher<Model, *>>()

        fun <Field> watch(accessor: (Model) -> Field, callback: (Field) -> Unit) {
            watchers += Watcher(accessor, callback)
        }

        fun build(): ModelWatcher<Model> = ModelWatcher(watchers.toList())
    }

    private class Watcher<Model, Field>(val accessor: (Model) -> Field, val callback: (Field) -> Unit) {
        fun notify(oldModel: Model?, newModel: Model) {
            val value = accessor(newModel)
            if (oldModel == null || accessor(oldModel) != value) callback(value)
        }
    }
}

fun <Model : Any> modelWatcher(init: ModelWatcher.Builder<Model>.() -> Unit): ModelWatcher<Model> =
    ModelWatcher.Builder<Model>().apply(init).build()
