/*
 * Shared callback whose invocation does nothing, for places that need a () -> Unit.
 */
package app.liveness

object NoOpAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
