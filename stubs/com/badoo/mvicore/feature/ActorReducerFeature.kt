// Stand-in for MVICore's ActorReducerFeature (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore.feature

import io.reactivex.Observable

/** A feature whose wishes go to the actor as they are. */
open class ActorReducerFeature<Wish : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    bootstrapper: (() -> Observable<Wish>)? = null,
    actor: (State, Wish) -> Observable<out Effect>,
    reducer: (State, Effect) -> State,
    newsPublisher: ((Wish, Effect, State) -> News?)? = null
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = bootstrapper,
    wishToAction = { it },
    actor = actor,
    reducer = reducer,
    newsPublisher = newsPublisher
)
