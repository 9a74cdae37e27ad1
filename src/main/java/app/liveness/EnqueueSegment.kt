/*
 * Suspending command that emits the segment, its metrics and a phase label as one Triple into the
 * view model's segments stream.
 */
package app.liveness

import app.face.FaceUseCase

class EnqueueSegment(
    private val viewModel: SNSLiveness3dFaceViewModel,
    private val segment: FaceUseCase.Segment,
    private val metrics: FaceUseCase.Metrics,
    private val phase: String,
) {
    suspend operator fun invoke() {
        viewModel.segments.emit(Triple(segment, metrics, phase))
    }
}
