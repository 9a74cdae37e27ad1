// Stand-in for MVICore's Feature (com.badoo.mvicore, not served by any registry here); written from the app's callers.
package com.badoo.mvicore.feature

import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** A store: takes wishes, is a source of states, publishes news. */
interface Feature<Wish : Any, State : Any, News : Any> : Consumer<Wish>, ObservableSource<State>, Disposable {
    val state: State
    val news: ObservableSource<News>
}
