/*
 * Holds the callbacks and the message log state used to render a conversation, built through the
 * nested Builder. The Builder starts every callback lambda at an empty default and the URI handler
 * at DefaultUriHandler. Each setter assigns one value and returns the same Builder so calls can be
 * chained. build passes the Builder to the primary constructor, which reads each value once into
 * read-only properties. To change an existing instance, toBuilder copies its values into a new
 * Builder, setters or updateState adjust them, and build returns a new instance while the original
 * stays as it was.
 */
package conversation.render

import carousel.CarouselAction
import conversation.render.DefaultCallbacks.defaultReplyAction
import conversation.render.DefaultCallbacks.defaultLogEntryAction
import conversation.render.DefaultCallbacks.defaultFieldsSubmit
import conversation.render.DefaultCallbacks.defaultStateChange
import conversation.render.DefaultCallbacks.defaultShouldScrollChanged
import conversation.render.DefaultCallbacks.defaultFieldDisplayed
import model.ConversationListItem.ConversationItem
import uri.DefaultUriHandler
import uri.UriHandler
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.MessageAction
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Values are fixed at construction, and the builder passed in is read once and not kept.
 */
internal class ConversationRendering(
  builder: Builder
) {
  val onReplyAction = builder.onReplyAction
  val onLogEntryAction = builder.onLogEntryAction
  val uriHandler = builder.uriHandler
  val onStateChange = builder.onStateChange
  val onFieldsSubmit = builder.onFieldsSubmit
  val onShouldScrollChanged = builder.onShouldScrollChanged
  val onFieldDisplayed = builder.onFieldDisplayed
  val onAnnounceChanged = builder.onAnnounceChanged
  val onMessageShown = builder.onMessageShown

  /**
   * The state is taken by reference from the builder, so an instance and its builder hold the same
   * MessageLogState object.
   */
  val state = builder.state

  /**
   * Builds from a fresh Builder, so every callback is a default and the state is an empty
   * MessageLogState.
   */
  constructor() : this(Builder())

  /**
   * The returned Builder starts with every callback and the state of this instance.
   */
  fun toBuilder(): Builder = Builder(this)

  class Builder {
    internal var onReplyAction: (MessageAction.Reply) -> Unit = defaultReplyAction
    internal var onLogEntryAction: (ConversationItem) -> Unit =
        defaultLogEntryAction
    internal var uriHandler: UriHandler = DefaultUriHandler
    internal var onFieldsSubmit: (List<Field>, ConversationItem) -> Unit =
        defaultFieldsSubmit
    internal var onStateChange: (CarouselAction) -> Unit = defaultStateChange
    internal var onShouldScrollChanged: (Boolean) -> Unit =
        defaultShouldScrollChanged
    internal var state: MessageLogState = MessageLogState()
    internal var onFieldDisplayed: (DisplayedField, String) -> Unit =
        defaultFieldDisplayed
    // These two defaults are written inline rather than taken from DefaultCallbacks.
    internal var onMessageShown: () -> Unit = {}
    internal var onAnnounceChanged: (Boolean) -> Unit = {}

    public constructor()

    // Copies every callback and the state.
    constructor(rendering: ConversationRendering = ConversationRendering()) : this() {
      this.onReplyAction = rendering.onReplyAction
      this.onLogEntryAction = rendering.onLogEntryAction
      this.uriHandler = rendering.uriHandler
      this.onStateChange = rendering.onStateChange
      this.onFieldsSubmit = rendering.onFieldsSubmit
      this.onShouldScrollChanged = rendering.onShouldScrollChanged
      this.onFieldDisplayed = rendering.onFieldDisplayed
      this.onAnnounceChanged = rendering.onAnnounceChanged
      this.onMessageShown = rendering.onMessageShown
      this.state = rendering.state
    }

    fun build(): ConversationRendering = ConversationRendering(this)

    fun setOnStateChange(onStateChange: (CarouselAction) -> Unit): Builder =
        apply { this.onStateChange = onStateChange }

    fun setOnLogEntryAction(onLogEntryAction: (ConversationItem) -> Unit): Builder = apply {
      this.onLogEntryAction = onLogEntryAction
    }

    fun setOnFieldsSubmit(onFieldsSubmit: (List<Field>, ConversationItem) -> Unit): Builder =
        apply { this.onFieldsSubmit = onFieldsSubmit }

    fun setOnFieldDisplayed(onFieldDisplayed: (DisplayedField, String) -> Unit): Builder = apply {
      this.onFieldDisplayed = onFieldDisplayed
    }

    fun setOnShouldScrollChanged(onShouldScrollChanged: (Boolean) -> Unit): Builder = apply {
      this.onShouldScrollChanged = onShouldScrollChanged
    }

    fun setOnAnnounceChanged(onAnnounceChanged: (Boolean) -> Unit): Builder = apply {
      this.onAnnounceChanged = onAnnounceChanged
    }

    fun setOnReplyAction(onReplyAction: (MessageAction.Reply) -> Unit): Builder = apply {
      this.onReplyAction = onReplyAction
    }

    fun setOnMessageShown(onMessageShown: () -> Unit): Builder = apply {
      this.onMessageShown = onMessageShown
    }

    @Suppress("UNUSED")
    public fun setUriHandler(uriHandler: UriHandler): Builder = apply {
      this.uriHandler = uriHandler
    }

    // Replaces the state with the function's result so callers derive the new state from the
    // current one. For example, { it.copy(shouldScrollToBottom = true) } keeps the entry list and
    // the other flags and sets only that flag.
    inline fun updateState(update: (MessageLogState) -> MessageLogState): Builder {
      state = update(state)
      return this
    }
  }
}
