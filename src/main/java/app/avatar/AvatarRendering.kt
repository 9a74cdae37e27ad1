/*
 * Wraps an AvatarImageState in an immutable rendering object. Its builder starts from the defaults
 * or from an existing rendering, and applies update functions that map the current state to a new
 * one. build then hands the resulting state to a new AvatarRendering.
 */
package app.avatar

internal class AvatarRendering(
    builder: AvatarRenderingBuilder
) {
    val state: AvatarImageState = builder.state

    constructor() : this(AvatarRenderingBuilder())

    class AvatarRenderingBuilder {
        var state = AvatarImageState()
            private set

        fun update(block: (AvatarImageState) -> AvatarImageState): AvatarRenderingBuilder {
            this.state = block(state)
            return this
        }

        internal constructor()

        constructor(rendering: AvatarRendering = AvatarRendering()) {
            state = rendering.state
        }

        fun build(): AvatarRendering {
            return AvatarRendering(this)
        }
    }

    /**
     * Creates a [AvatarRenderingBuilder] for [this] instance.
     */
    fun toBuilder(): AvatarRenderingBuilder = AvatarRenderingBuilder(this)
}
