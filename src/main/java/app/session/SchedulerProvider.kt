/*
 * Supplies Rx schedulers through the ResultFactory interface, mapping each of its four methods to
 * one fixed scheduler: io, the Android main thread, computation and trampoline.
 */
package app.session

import app.api2.ResultFactory
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProvider : ResultFactory {
    /**
     * Each call asks its factory again; nothing is cached.
     */
    override fun loading(): Scheduler = Schedulers.io()
    override fun success(): Scheduler = AndroidSchedulers.mainThread()
    override fun error(): Scheduler = Schedulers.computation()
    override fun empty(): Scheduler = Schedulers.trampoline()
}
