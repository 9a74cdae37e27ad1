// Stand-in for MVICore's BaseFeature (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore.feature

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * A wish becomes an action, the actor turns the action into effects, the reducer makes the new state
 * from each effect, the post-processor may send a further action and the news publisher turns an
 * effect into news. The bootstrapper's actions run first.
 */
open class BaseFeature<Wish : Any, Action : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    bootstrapper: (() -> Observable<Action>)?,
    private val wishToAction: (Wish) -> Action,
    private val actor: (State, Action) -> Observable<out Effect>,
    private val reducer: (State, Effect) -> State,
    private val postProcessor: ((Action, Effect, State) -> Action?)? = null,
    private val newsPublisher: ((Action, Effect, State) -> News?)? = null
) : Feature<Wish, State, News> {

    private val stateSubject = BehaviorSubject.createDefault(initialState)
    private val newsSubject = PublishSubject.create<News>()
    private val disposables = CompositeDisposable()

    init {
        bootstrapper?.invoke()?.subscribe(::execute)?.let(disposables::add)
    }

    override val state: State
        get() = stateSubject.value!!

    override val news: ObservableSource<News>
        get() = newsSubject

    override fun accept(wish: Wish) {
        execute(wishToAction(wish))
    }

    private fun execute(action: Action) {
        if (isDisposed) return
        disposables.add(actor(state, action).subscribe { effect -> onEffect(action, effect) })
    }

    @Synchronized
    private fun onEffect(action: Action, effect: Effect) {
        val newState = reducer(state, effect)
        stateSubject.onNext(newState)
        newsPublisher?.invoke(action, effect, newState)?.let(newsSubject::onNext)
        postProcessor?.invoke(action, effect, newState)?.let(::execute)
    }

    override fun subscribe(observer: Observer<in State>) {
        stateSubject.subscribe(observer)
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed
}
