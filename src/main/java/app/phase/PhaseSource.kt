package app.phase

import kh.m_2

/**
 * BEGIN and END are the only phases this source can carry.
 */
interface PhaseSource : m_2<PhaseSource.Phase> {
    enum class Phase { BEGIN, END }
}
