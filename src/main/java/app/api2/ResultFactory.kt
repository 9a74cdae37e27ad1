package app.api2

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers a request runs on: loading is where the work runs (io, doOnLoading), success where
 * its result is delivered on the main thread (ui, main, mainThread, doOnSuccess), error and empty for
 * the other outcomes; computation for timers and CPU-bound work.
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
    fun mainThread(): Scheduler = success()
    fun computation(): Scheduler = Schedulers.computation()
    fun doOnSuccess(): Scheduler = success()
}
