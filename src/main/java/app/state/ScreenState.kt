package app.state

/**
 * A state an identity-check screen publishes for its host activity to act on.
 */
interface ScreenState
