/*
 * Records events per key in memory, timed in nanoseconds from the start of recording.
 * startRecording clears every key's list, seeds saved initial states at time zero, sets the base
 * time and publishes RECORDING. stopRecording acts only while recording: it appends an end marker
 * to every list, zeroes the base and publishes IDLE.
 */
package store

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Scheduler
import record.RecordStore

class MemoryRecordStore(
    private val logger: ((String) -> Unit)? = null,
    private val playbackScheduler: Scheduler,
) : RecordStore {

    // appended to the events of every key when recording stops
    object Marker


    /**
     * Zero means not recording, and createEvent refuses to stamp events then.
     */
    private var baseTimestamp: Long = 0 // in nanos
    private val eventsByKey: MutableMap<Any, MutableList<RecordStore.Event>> =
        mutableMapOf()
    private val initialStates: MutableMap<Any, Any> = mutableMapOf()
    private val state: BehaviorSubject<RecordStore.State> = BehaviorSubject.createDefault(RecordStore.State.IDLE)
    private val events: BehaviorSubject<List<Any>> = BehaviorSubject.createDefault(listOf())
    private var recording = false

    /**
     * The timestamp is nanos since recording began; for example, base 1,000 and now 5,000 give
     * 4,000.
     */
    private fun createEvent(value: Any): RecordStore.Event {
        if (baseTimestamp == 0L) {
            throw IllegalStateException("Don't create events when base timestamp is 0, you'll wait forever for the delay on playback. Check if you are in recording state?")
        }
        return RecordStore.Event(
            System.nanoTime() - baseTimestamp,
            value
        )
    }

    override fun stopRecording() {
        // Returning early keeps createEvent from running with a zero base, which would throw.
        if (!recording) return

        // insert a marker into every key's events
        val markerEvent = createEvent(MemoryRecordStore.Marker)
        val events = eventsByKey
        for (entry in events.entries) {
            entry.value.add(markerEvent)
        }

        logger?.invoke("MemoryRecordStore: STOPPED RECORDING")
        recording = false
        baseTimestamp = 0
        state.onNext(RecordStore.State.IDLE)
    }

    override fun startRecording() {
        eventsByKey.entries.forEach { it.value.clear() }

        // Only keys that already have an events list get their initial state, at time zero.
        initialStates.forEach { (key, value) ->
            val events = eventsByKey[key] ?: return@forEach
            events.add(
                RecordStore.Event(
                    timestamp = 0,
                    value = value
                )
            )
        }

        logger?.invoke("MemoryRecordStore: STARTED RECORDING")

        recording = true
        baseTimestamp = System.nanoTime()
        state.onNext(RecordStore.State.RECORDING)
    }
}
