package app.ui

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

/**
 * The latest values of both sources as a pair: emits once both have emitted, then again whenever
 * either emits.
 */
@JvmName("zipPairWith")
infix fun <A : Any, B : Any> ObservableSource<A>.zipPair(other: ObservableSource<B>): Observable<Pair<A, B>> =
    Observable.combineLatest(this, other, BiFunction { first: A, second: B -> first to second })

fun <A : Any, B : Any> zipPair(first: ObservableSource<A>, second: ObservableSource<B>): Observable<Pair<A, B>> =
    first zipPair second

/** The latest values of three sources, as zipPair does for two. */
fun <A : Any, B : Any, C : Any> zipTriple(
    first: ObservableSource<A>,
    second: ObservableSource<B>,
    third: ObservableSource<C>
): Observable<Triple<A, B, C>> =
    Observable.combineLatest(first, second, third, Function3 { a: A, b: B, c: C -> Triple(a, b, c) })

/**
 * The same items as an RxJava 2 Observable, for sources (the preference holders) that are RxJava 3
 * ones: disposing the result disposes the subscription to the source.
 */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.asObservable(): Observable<T> =
    Observable.create { emitter ->
        val subscription = subscribe(emitter::onNext, emitter::onError, emitter::onComplete)
        emitter.setCancellable { subscription.dispose() }
    }
