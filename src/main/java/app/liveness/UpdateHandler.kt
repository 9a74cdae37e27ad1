/*
 * Turns each FaceUseCase event into view-model state. It maps the event kind to a FaceViewState,
 * and on Error events during segmenting it counts segments, enqueues them and posts fractional
 * progress. It reads and writes counters held by the view model: currentSegment, totalSegments,
 * nextPollTime, notAlignedUntil and timer. Enqueueing runs in coroutines launched on
 * viewModelScope, so segments may be emitted after invoke has returned.
 */
package app.liveness

import androidx.lifecycle.viewModelScope
import app.face.FaceUseCase
import app.liveness.SNSLiveness3dFaceViewModel.FaceViewState
import app.liveness.SNSLiveness3dFaceViewModel.ProgressState
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.concurrent.TimeUnit

class UpdateHandler(
    private val viewModel: SNSLiveness3dFaceViewModel,
) :
    (FaceUseCase.Event) -> Unit {
    override fun invoke(event: FaceUseCase.Event) {
        val segment = event.segment

        // Before any segment is counted and with a nonzero total, a NOT_ALIGNED entry is enqueued
        // at most once per 8 s window. Example: events at t=0 and t=5000 enqueue only once, and
        // the next one can come at t=8000.
        if (viewModel.currentSegment <= 0 && viewModel.totalSegments != 0 && System.currentTimeMillis() - viewModel.notAlignedUntil >= 0) {
            // Builds the metrics from the segment's own phase and score, not from the event's
            // metrics.
            val metrics = FaceUseCase.Metrics(segment.phase, segment.score)
            viewModel.viewModelScope.launch {
                EnqueueSegment(
                    viewModel = viewModel,
                    segment = segment,
                    metrics = metrics,
                    phase = "NOT_ALIGNED",
                ).invoke()
            }
            viewModel.notAlignedUntil = System.currentTimeMillis() + 8000
        }

        if (event is FaceUseCase.Event.Start) {
            viewModel.state.postValue(FaceViewState.Start)
        } else if (event is FaceUseCase.Event.Stop) {
            viewModel.state.postValue(FaceViewState.Stop)
        } else if (event is FaceUseCase.Event.Frame) {
            // Only Frame passes metrics into the view state; Start and Stop post bare states.
            viewModel.state.postValue(FaceViewState.Frame(event.metrics))
        } else if (event is FaceUseCase.Event.Done) {
            // Nothing to do once done
        } else if (event is FaceUseCase.Event.Error) {
            viewModel.state.postValue(FaceViewState.Failed(event.metrics))
            // Segment counting happens only in this Error branch. When not segmenting, the branch
            // just moves the earliest allowed poll 200 ms ahead.
            when {
                !viewModel.isSegmenting -> {
                    viewModel.nextPollTime = System.currentTimeMillis() + 200
                }

                else -> {
                    // Starts once currentSegment reaches a positive totalSegments. The null check
                    // stops later events from scheduling a second TimeoutTask.
                    if (viewModel.currentSegment == viewModel.totalSegments && viewModel.currentSegment > 0 && viewModel.timer == null) {
                        // There's a 2 second timeout for the last segment.
                        val timer = Timer()
                        timer.schedule(
                            TimeoutTask(viewModel),
                            TimeUnit.SECONDS.toMillis(2)
                        )
                        viewModel.timer = timer
                    }
                    if (viewModel.currentSegment < viewModel.totalSegments) {
                        // We rate limit to 1 segment every 200 ms
                        if (System.currentTimeMillis() - viewModel.nextPollTime >= 0) {
                            // Increments before launching so that the progress posted below
                            // already includes this segment.
                            viewModel.currentSegment += 1
                            val mSegment = event.segment
                            val metrics = event.segmentMetrics
                            viewModel.viewModelScope.launch {
                                EnqueueSegment(
                                    viewModel = viewModel,
                                    segment = mSegment,
                                    metrics = metrics,
                                    phase = "OK",
                                ).invoke()
                            }
                            // Resets after each accepted segment, so the next one is accepted no
                            // sooner than 200 ms later.
                            viewModel.nextPollTime = System.currentTimeMillis() + 200

                            // Example: with totalSegments 4, the third accepted segment sets
                            // currentSegment to 3 and posts Progress(0.75).
                            val progress =
                                ProgressState.Progress(viewModel.currentSegment.toFloat() / viewModel.totalSegments)
                            viewModel.progress.postValue(progress)
                        }
                    }
                }
            }
        }
    }
}
