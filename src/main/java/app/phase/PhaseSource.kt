/*
 * Observable source that emits BEGIN and END phase signals.
 */
package app.phase

import io.reactivex.ObservableSource

interface PhaseSource : ObservableSource<PhaseSource.Phase> {
    enum class Phase { BEGIN, END }
}
