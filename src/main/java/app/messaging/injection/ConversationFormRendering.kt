/*
 * Holds the callbacks and the FormStyle that a conversation form uses when it reacts to focus,
 * text, selection, submission, link, slider and progress events. A rendering is built only through
 * its Builder, either directly or through the no-argument constructor. The rendering reads each
 * value from the Builder once, when it is constructed. toBuilder copies a rendering back into a
 * new Builder, where callers change selected callbacks and build a new rendering. The original
 * rendering stays as it was.
 */
package app.messaging.injection

import carousel.CarouselAction
import model.ConversationListItem.ConversationItem
import conversation.render.DefaultCallbacks
import uri.NoOpUriHandler
import uri.UriHandler
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.MessageAction
import zendesk.ui.android.conversation.form.DisplayedField
import zendesk.ui.android.conversation.form.FormStyle

/**
 * Each property initializer reads the builder when the rendering is constructed. Changes made to
 * that builder later do not reach a rendering that is already built.
 */
class ConversationFormRendering(builder: Builder) {

        val onFocusChanged: (Boolean) -> Unit = builder.onFocusChanged

        val onBackPressed: () -> Unit = builder.onBackPressed

        val onTextChanged: (String) -> Unit = builder.onTextChanged

        val onItemSelected: (Int) -> Unit = builder.onItemSelected

        val onAttachmentSelected: (CarouselAction) -> Unit = builder.onAttachmentSelected

        val onReplySelected: (MessageAction.Reply) -> Unit = builder.onReplySelected

        val onActionSelected: (ConversationItem) -> Unit = builder.onActionSelected

        val onSubmit: () -> Unit = builder.onSubmit

        val uriHandler: UriHandler = builder.uriHandler

        val onFieldsSubmitted: (List<Field>, ConversationItem) -> Unit = builder.onFieldsSubmitted

        val onDismiss: () -> Unit = builder.onDismiss

        val onLinkClicked: (String) -> Unit = builder.onLinkClicked

        val onPrimaryAction: () -> Unit = builder.onPrimaryAction

        val onSecondaryAction: () -> Unit = builder.onSecondaryAction

        val onFieldValueChanged: (DisplayedField, String) -> Unit = builder.onFieldValueChanged

        val onSliderChanged: (Double) -> Unit = builder.onSliderChanged

        val onProgressChanged: (Double) -> Unit = builder.onProgressChanged

        /**
         * This is the only property declared var, but its setter is private. It still receives its
         * value from the builder in the same way as the others.
         */
        var onCollapsed: () -> Unit = builder.onCollapsed
                private set

        val style: FormStyle = builder.style

    /**
     * Uses a fresh Builder, so every callback has its default. Most defaults are empty lambdas,
     * five come from DefaultCallbacks, uriHandler is NoOpUriHandler and style is FormStyle().
     */
    constructor() : this(Builder())

    /**
     * Returns a new Builder filled from this rendering. Changing that builder and calling build
     * gives a separate rendering and does not alter this one.
     */
    fun toBuilder(): Builder = Builder(this)

    /**
     * Every field has a private setter, so values change only through the chained methods below or
     * the copying constructor. Each chained method returns the same builder, so calls can be
     * chained, and a later call for the same callback replaces the earlier one.
     */
    class Builder() {
        var onFocusChanged: (Boolean) -> Unit = {}
                private set

        var onBackPressed: () -> Unit = {}
                private set

        var onItemSelected: (Int) -> Unit = {}
                private set

        var onTextChanged: (String) -> Unit = {}
                private set

        var uriHandler: UriHandler = NoOpUriHandler
                private set

        // These five callbacks default to shared members of DefaultCallbacks instead of empty
        // lambdas. A rendering that never sets them still passes these events to that shared code.
        var onAttachmentSelected: (CarouselAction) -> Unit = DefaultCallbacks.defaultStateChange
                private set

        var onReplySelected: (MessageAction.Reply) -> Unit = DefaultCallbacks.defaultReplyAction
                private set

        var onActionSelected: (ConversationItem) -> Unit = DefaultCallbacks.defaultLogEntryAction
                private set

        var onSubmit: () -> Unit = DefaultCallbacks.defaultMessageShown
                private set

        var onFieldsSubmitted: (List<Field>, ConversationItem) -> Unit = DefaultCallbacks.defaultFieldsSubmit
                private set

        var onDismiss: () -> Unit = {}
                private set

        var onLinkClicked: (String) -> Unit = {}
                private set

        var onPrimaryAction: () -> Unit = {}
                private set

        var onSecondaryAction: () -> Unit = {}
                private set

        var style: FormStyle = FormStyle()
                private set

        var onFieldValueChanged: (DisplayedField, String) -> Unit = { _, _ -> }
                private set

        var onSliderChanged: (Double) -> Unit = {}
                private set

        var onProgressChanged: (Double) -> Unit = {}
                private set

        var onCollapsed: () -> Unit = {}
                private set

        // onCollapsed is not carried over and keeps its default.
        internal constructor(rendering: ConversationFormRendering = ConversationFormRendering()) : this() {

            // Each assignment stands alone, so their order does not matter. A field added to the
            // class must also get a line here, or toBuilder quietly resets it to the builder
            // default.
            onBackPressed = rendering.onBackPressed
            onTextChanged = rendering.onTextChanged
            onItemSelected = rendering.onItemSelected
            onReplySelected = rendering.onReplySelected
            onActionSelected = rendering.onActionSelected
            onSubmit = rendering.onSubmit
            uriHandler = rendering.uriHandler
            onAttachmentSelected = rendering.onAttachmentSelected
            onFieldsSubmitted = rendering.onFieldsSubmitted
            onFocusChanged = rendering.onFocusChanged
            onFieldValueChanged = rendering.onFieldValueChanged
            onDismiss = rendering.onDismiss
            onLinkClicked = rendering.onLinkClicked
            onPrimaryAction = rendering.onPrimaryAction
            onSecondaryAction = rendering.onSecondaryAction
            onSliderChanged = rendering.onSliderChanged

            onProgressChanged = rendering.onProgressChanged

            // The builder keeps a reference to the same FormStyle object. The first
            // style(updateFn) call after toBuilder receives that object.
            style = rendering.style
        }



        // Each setter replaces the stored callback and does not combine it with the old one.
        // Calling onFieldsSubmitted twice keeps only the second lambda.
        fun onFieldsSubmitted(onFieldsSubmitted: (List<Field>, ConversationItem) -> Unit) =
                apply { this.onFieldsSubmitted = onFieldsSubmitted }

        fun onFieldValueChanged(onFieldValueChanged: (DisplayedField, String) -> Unit) =
                apply { this.onFieldValueChanged = onFieldValueChanged }

        fun onFocusChanged(onFocusChanged: (Boolean) -> Unit) =
                apply { this.onFocusChanged = onFocusChanged }

        fun onSliderChanged(onSliderChanged: (Double) -> Unit) =
                apply { this.onSliderChanged = onSliderChanged }

        fun onLinkClicked(onLinkClicked: (String) -> Unit) =
                apply { this.onLinkClicked = onLinkClicked }

        fun onReplySelected(onReplySelected: (MessageAction.Reply) -> Unit) =
                apply { this.onReplySelected = onReplySelected }

        fun onSubmit(onSubmit: () -> Unit) =
                apply { this.onSubmit = onSubmit }

        // A value set here reaches the rendering from build. After rendering.toBuilder().build(),
        // however, onCollapsed is back to the empty default, and the caller has to set it again.
        fun onCollapsed(onCollapsed: () -> Unit) =
                apply { this.onCollapsed = onCollapsed }

        fun onProgressChanged(onProgressChanged: (Double) -> Unit) =
                apply { this.onProgressChanged = onProgressChanged }

        fun onTextChanged(onTextChanged: (String) -> Unit) =
                apply { this.onTextChanged = onTextChanged }

        fun onDismiss(onDismiss: () -> Unit) =
                apply { this.onDismiss = onDismiss }

        fun uriHandler(uriHandler: UriHandler) =
                apply { this.uriHandler = uriHandler }

        // Takes a function that maps the current style to a new one rather than a new value.
        // Repeated calls therefore build on each other. The first call receives FormStyle() or
        // the style copied from the source rendering.
        fun style(updateFn: (FormStyle) -> FormStyle) =
                apply { this.style = updateFn(style) }

        fun onItemSelected(onItemSelected: (Int) -> Unit) =
                apply { this.onItemSelected = onItemSelected }

        fun onBackPressed(onBackPressed: () -> Unit) =
                apply { this.onBackPressed = onBackPressed }

        fun onAttachmentSelected(onAttachmentSelected: (CarouselAction) -> Unit) =
                apply { this.onAttachmentSelected = onAttachmentSelected }

        fun onPrimaryAction(onPrimaryAction: () -> Unit) =
                apply { this.onPrimaryAction = onPrimaryAction }

        fun onSecondaryAction(onSecondaryAction: () -> Unit) =
                apply { this.onSecondaryAction = onSecondaryAction }

        fun onActionSelected(onActionSelected: (ConversationItem) -> Unit) =
                apply { this.onActionSelected = onActionSelected }

        // Passes this builder to the rendering, which takes the current values. The builder can be
        // changed and built again to make further renderings, and the ones built earlier keep
        // their values.
        fun build(): ConversationFormRendering = ConversationFormRendering(this)

    }
}
