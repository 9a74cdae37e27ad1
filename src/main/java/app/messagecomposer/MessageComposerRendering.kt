/*
 * An immutable bundle of the composer's callbacks and state, produced by Builder. To change one
 * value, callers use toBuilder, which copies every field into a new Builder, then set what they
 * need and call build. Any callback left unset falls back to a default that only logs a message,
 * so invoking it never throws on a missing handler.
 */
package app.messagecomposer

import logging.Logger2

class MessageComposerRendering internal constructor(builder: Builder) {

  /**
   * Each field is read from the builder once here, so reassigning a builder property after build
   * does not change this rendering.
   */
  internal val onSendButtonClicked: (text: String) -> Unit = builder.onSendButtonClicked
  internal val onAttachButtonClicked: (id: Int) -> Unit = builder.onAttachButtonClicked
  internal val onTyping: () -> Unit = builder.onTyping
  internal val onTextChanged: (text: String) -> Unit = builder.onTextChanged
  internal val state: MessageComposerState = builder.state

  private companion object {
    const val TAG = "MessageComposerRendering"
  }

  /**
   * Builds from a fresh Builder, so every callback is the logging default and state is
   * MessageComposerState().
   */
  constructor() : this(Builder())

  fun toBuilder(): Builder = Builder(this)

  class Builder() {
    internal var onSendButtonClicked: (text: String) -> Unit = { Logger2.log(TAG, "MessageComposerRendering#onSendButtonClicked == null") }
      private set
    internal var onAttachButtonClicked: (id: Int) -> Unit = { Logger2.log(TAG, "MessageComposerRendering#onAttachButtonClicked == null") }
      private set
    internal var onTyping: () -> Unit = { Logger2.log(TAG, "MessageComposerRendering#onTyping == null") }
      private set
    internal var onTextChanged: (text: String) -> Unit = { Logger2.log(TAG, "MessageComposerRendering#onTextChanged == null") }
      private set
    internal var state: MessageComposerState = MessageComposerState()
      private set

    // Copies all five values, so rendering.toBuilder().build() carries the same callbacks and
    // state.
    internal constructor(rendering: MessageComposerRendering = MessageComposerRendering()) : this() {
      onSendButtonClicked = rendering.onSendButtonClicked
      onAttachButtonClicked = rendering.onAttachButtonClicked
      onTyping = rendering.onTyping
      onTextChanged = rendering.onTextChanged
      state = rendering.state
    }

    fun build(): MessageComposerRendering = MessageComposerRendering(this)

    fun setOnSendButtonClicked(block: (text: String) -> Unit): Builder = this.apply { onSendButtonClicked = block }

    fun setOnAttachButtonClicked(block: (id: Int) -> Unit): Builder = this.apply { onAttachButtonClicked = block }

    fun setOnTyping(block: () -> Unit): Builder = this.apply { onTyping = block }

    fun setOnTextChanged(block: (text: String) -> Unit): Builder = this.apply { onTextChanged = block }

    // The block gets the current state and its result replaces it, e.g. updateState {
    // it.copy(enabled = false) } keeps every other field; chained calls each see the previous
    // result.
    fun updateState(block: (MessageComposerState) -> MessageComposerState): Builder = this.apply { state = block(state) }
  }
}
