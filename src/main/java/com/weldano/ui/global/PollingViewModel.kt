/*
 * Runs a polling coroutine only while an observed lifecycle is resumed. onStateChanged starts a
 * poll on ON_RESUME if no tracked job is active and cancels every tracked job on ON_PAUSE;
 * onCleared does the same cancel. Each launched job is kept in jobs until it completes, and each
 * poll tick invokes whatever pollCallback holds at that moment, on a Dispatchers.Default thread.
 */
package com.weldano.ui.global

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.poll
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PollingViewModel : ViewModel(), LifecycleEventObserver {

    /**
     * The SupervisorJob is a child of viewModelScope's Job, so clearing the ViewModel cancels
     * these coroutines too.
     */
    private val scope = CoroutineScope(SupervisorJob(viewModelScope.coroutineContext[Job]) + Dispatchers.Default)

    private val jobs = CopyOnWriteArrayList<Job>()

    private fun cancelAll() {
        for (it in jobs) it.cancel()
    }

    private fun startPollIfIdle() {
        // A cancelled job stops being active at once, so a resume right after a pause starts a new
        // poll.
        if (jobs.count { it.isActive } == 0) startPoll()
    }

    private fun startPoll(): Job {
        return scope.launch {
            try {
                poll(20_000L) {
                    // The callback is read on each tick, so assigning it later still takes effect;
                    // while it is null a tick does nothing.
                    pollCallback?.invoke()
                }
            } catch (_: Exception) {
            }
        }.also {
            registerJob(it)
        }
    }

    private fun registerJob(job: Job) {
        // Adding before attaching the handler matters: a job that has already completed runs the
        // handler at once, and the remove must find it.
        jobs.add(job)
        job.invokeOnCompletion{ jobs.remove(job) }
    }

    override fun onCleared() {
        cancelAll()
        super.onCleared()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> startPollIfIdle()
            Lifecycle.Event.ON_PAUSE -> cancelAll()
            else -> {}
        }
    }

    var pollCallback: (() -> Unit)? = null
}
