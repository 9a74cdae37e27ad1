package app.api2

import io.reactivex.Scheduler

/**
 * The schedulers a request runs on: loading is where the work runs (io, doOnLoading), success where
 * its result is delivered on the main thread (ui, main, doOnSuccess), error and empty for the other
 * outcomes.
 */
interface ResultFactory {
    fun loading(): Scheduler
    fun success(): Scheduler
    fun error(): Scheduler
    fun empty(): Scheduler

    fun io(): Scheduler = loading()
    fun doOnLoading(): Scheduler = loading()
    fun ui(): Scheduler = success()
    fun main(): Scheduler = success()
    fun doOnSuccess(): Scheduler = success()
}
