// Stand-in for the identity-check SDK's face tracking: the events its camera analysis sends while
// the user turns their head for the liveness check.
package app.face

object FaceUseCase {

    /** One analysed camera frame: how far the head has turned ([phase]) and how sure the tracker is. */
    data class Segment(val phase: String, val score: Float)

    /** What is sent with a segment: the phase and score it was judged with. */
    data class Metrics(val phase: String, val score: Float)

    sealed class Event {
        abstract val segment: Segment

        data class Start(override val segment: Segment) : Event()

        data class Stop(override val segment: Segment) : Event()

        data class Frame(override val segment: Segment, val metrics: Metrics) : Event()

        data class Done(override val segment: Segment) : Event()

        /** A frame the tracker could not accept as it is; [segmentMetrics] the metrics to send it with. */
        data class Error(override val segment: Segment, val metrics: Metrics, val segmentMetrics: Metrics) : Event()
    }
}
