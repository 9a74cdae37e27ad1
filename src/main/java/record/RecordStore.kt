package record

/** Keeps what happened while recording: each event with its time since the recording started. */
interface RecordStore {

    fun startRecording()

    fun stopRecording()

    enum class State {
        IDLE,
        RECORDING
    }

    data class Event(val timestamp: Long, val value: Any)
}
