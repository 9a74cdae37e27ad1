/*
 * Pairs a BottomSheetState with action and dismiss callbacks in a read-only object that is built
 * through a mutable Builder. To change a rendering, call toBuilder, adjust its fields, then call
 * build, which copies the builder's values into a new rendering. Callbacks that are never set only
 * log a warning when they fire.
 */
package ui.bottomsheet

import logging.Logger2

class BottomSheetRendering(builder: Builder) {
    constructor() : this(Builder())

    val onActionClicked: () -> Unit = builder.onActionClicked
    val onDismissed: () -> Unit = builder.onDismissed
    val state: BottomSheetState = builder.state

    fun toBuilder(): Builder {
        return Builder(this)
    }

    class Builder {
        constructor()

        /**
         * Copies every field, so toBuilder followed by build gives a rendering with the same
         * callbacks and state.
         */
        constructor(rendering: BottomSheetRendering) {
            onActionClicked = rendering.onActionClicked
            onDismissed = rendering.onDismissed
            state = rendering.state
        }

        var onActionClicked: () -> Unit = {
            Logger2.w("BottomSheetRendering", "BottomSheetRendering#onBottomSheetActionClicked == null")
        }
            private set
        var onDismissed: () -> Unit = {
            Logger2.w("BottomSheetRendering", "BottomSheetRendering#onBottomSheetDismissed == null")
        }
            private set
        var state: BottomSheetState = BottomSheetState()
            private set

        fun setOnActionClicked(onActionClicked: () -> Unit): Builder {
            this.onActionClicked = onActionClicked
            return this
        }

        fun setOnDismissed(onDismissed: () -> Unit): Builder {
            this.onDismissed = onDismissed
            return this
        }

        /**
         * The updater gets the current state as its receiver and returns the replacement, e.g. {
         * copy(showBottomSheet = true) } flips one flag and keeps every other field.
         */
        fun updateState(updater: BottomSheetState.() -> BottomSheetState): Builder {
            state = updater(state)
            return this
        }

        fun build(): BottomSheetRendering {
            return BottomSheetRendering(this)
        }
    }

    private companion object
}
