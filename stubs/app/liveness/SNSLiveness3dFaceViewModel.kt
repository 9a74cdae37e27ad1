// Stand-in for the identity-check SDK's liveness screen model: the state its handlers read and
// write while the face segments are collected and sent.
package app.liveness

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.face.FaceUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.Timer
import java.util.TimerTask

class SNSLiveness3dFaceViewModel : ViewModel() {

    sealed class FaceViewState {
        object Start : FaceViewState()
        object Stop : FaceViewState()
        data class Frame(val metrics: FaceUseCase.Metrics) : FaceViewState()
        data class Failed(val metrics: FaceUseCase.Metrics) : FaceViewState()
    }

    sealed class ProgressState {
        data class Progress(val value: Float) : ProgressState()
        data class CalibrationStart(val value: Float) : ProgressState()
        data class CalibrationEnd(val value: Float) : ProgressState()
    }

    /** A one-off event for the screen; call() sends it. */
    class ActionLiveData : MutableLiveData<Unit>() {
        fun call() = postValue(Unit)
    }

    val state = MutableLiveData<FaceViewState>()
    val progress = MutableLiveData<ProgressState>()
    val isCalibrationMode = MutableLiveData<Boolean>()
    val refuseSettingsDialog = ActionLiveData()

    /** Segments waiting to be sent, with the phase they are sent as. */
    val segments = MutableSharedFlow<Triple<FaceUseCase.Segment, FaceUseCase.Metrics, String>>(extraBufferCapacity = 64)

    var currentSegment = 0
    var totalSegments = 0
    var isSegmenting = false
    var calibrating = false

    /** Times in ms since the epoch before which no NOT_ALIGNED segment, or no next segment, is sent. */
    var notAlignedUntil = 0L
    var nextPollTime = 0L

    /** Runs the last segment's timeout; set once it is scheduled. */
    var timer: Timer? = null
}

/** Ends the collection when the last segment's time is up. */
class TimeoutTask(private val viewModel: SNSLiveness3dFaceViewModel) : TimerTask() {
    override fun run() {
        viewModel.isSegmenting = false
        viewModel.timer = null
        viewModel.state.postValue(SNSLiveness3dFaceViewModel.FaceViewState.Stop)
    }
}
