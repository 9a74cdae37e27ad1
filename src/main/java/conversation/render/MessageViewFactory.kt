/*
 * Builds the Android views for each kind of conversation message: carousel, file, file upload,
 * form, options, image, text, typing indicator and error text. Each builder creates a new custom
 * view and sets its state once through that view's update callback. Most builders read direction,
 * status and groupPosition from a ConversationItem. They turn these into colors, using withAlpha
 * to dim some states, and into a bubble shape through bubbleDrawable or bubbleStyle. Message
 * actions become ActionItem lists through getActions and toActionItems, and action clicks return
 * through dispatchUri into a UriHandler. The object keeps no state between calls, so builders can
 * be called in any order.
 */
package conversation.render

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import action.ActionType
import app.avatar.AvatarImageState
import app.avatar.AvatarMask
import button.ActionItem
import carousel.CarouselAction
import carousel.CarouselItemModel
import carousel.CarouselRendering
import carousel.CarouselView
import model.ColorTheme
import model.ConversationListItem.ConversationItem
import model.MessageDirection
import model.GroupPosition
import file.FileBubbleView
import ui.form.FormView as FieldListView
import ui.form.FormRendering2
import ui.form.OptionsView as FormView
import ui.form.FormViewModel
import image.BubbleStyle
import image.ImageBubbleView
import image.ImageType
import kotlin.math.roundToInt
import res.Colors
import res.Dimens
import res.Drawables
import res.Strings
import typing.TypingIndicatorView
import uri.DefaultUriHandler
import uri.UriHandler
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.MessageAction
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.ui.android.conversation.textcell.TextCellView

/**
 * Stateless singleton, so every method can be called from any adapter without setup; all colors
 * and callbacks arrive as parameters or come from resources of the parent's context.
 */
internal object MessageViewFactory {

    /**
     * Only Text and Image content can carry an actions row; any other content type yields null,
     * which the text and image states receive as their actions value.
     */
    private fun ConversationItem.getActions(context: Context): List<ActionItem>? =
        when (val content = message.e()) {
            is MessageContent.Text -> content.b().toActionItems(context)
            is MessageContent.Image -> content.d().toActionItems(context)
            else -> null
        }

    /**
     * Maps the eight listed shape/direction pairs to a background drawable; any other combination
     * falls back to the inbound single bubble, so a caller never gets an unset resource id.
     */
    @DrawableRes
    private fun bubbleDrawable(shape: GroupPosition, direction: MessageDirection): Int {
        return when {
            shape == GroupPosition.STANDALONE && direction == MessageDirection.INBOUND -> Drawables.inboundSingle
            shape == GroupPosition.GROUP_TOP && direction == MessageDirection.INBOUND -> Drawables.inboundTop
            shape == GroupPosition.GROUP_MIDDLE && direction == MessageDirection.INBOUND -> Drawables.inboundMiddle
            shape == GroupPosition.GROUP_BOTTOM && direction == MessageDirection.INBOUND -> Drawables.inboundBottom
            shape == GroupPosition.STANDALONE && direction == MessageDirection.OUTBOUND -> Drawables.outboundSingle
            shape == GroupPosition.GROUP_TOP && direction == MessageDirection.OUTBOUND -> Drawables.outboundTop
            shape == GroupPosition.GROUP_MIDDLE && direction == MessageDirection.OUTBOUND -> Drawables.outboundMiddle
            shape == GroupPosition.GROUP_BOTTOM && direction == MessageDirection.OUTBOUND -> Drawables.outboundBottom
            else -> Drawables.inboundSingle
        }
    }

    /**
     * Mirrors bubbleDrawable case for case but returns a BubbleStyle for ImageBubbleView, which
     * takes a style rather than a drawable id; keep the two tables in step when adding a shape.
     */
    private fun bubbleStyle(shape: GroupPosition, direction: MessageDirection): BubbleStyle {
        return when {
            shape == GroupPosition.STANDALONE && direction == MessageDirection.INBOUND -> BubbleStyle.INBOUND_SINGLE
            shape == GroupPosition.GROUP_TOP && direction == MessageDirection.INBOUND -> BubbleStyle.INBOUND_TOP
            shape == GroupPosition.GROUP_MIDDLE && direction == MessageDirection.INBOUND -> BubbleStyle.INBOUND_MIDDLE
            shape == GroupPosition.GROUP_BOTTOM && direction == MessageDirection.INBOUND -> BubbleStyle.INBOUND_BOTTOM
            shape == GroupPosition.STANDALONE && direction == MessageDirection.OUTBOUND -> BubbleStyle.OUTBOUND_SINGLE
            shape == GroupPosition.GROUP_TOP && direction == MessageDirection.OUTBOUND -> BubbleStyle.OUTBOUND_TOP
            shape == GroupPosition.GROUP_MIDDLE && direction == MessageDirection.OUTBOUND -> BubbleStyle.OUTBOUND_MIDDLE
            shape == GroupPosition.GROUP_BOTTOM && direction == MessageDirection.OUTBOUND -> BubbleStyle.OUTBOUND_BOTTOM
            else -> BubbleStyle.INBOUND_SINGLE
        }
    }

    /**
     * A null theme color means "not customised" and resolves to the default outbound color
     * resource from this context.
     */
    private fun Context.resolveOutboundColor(outboundMessageColor: Int?) =
        outboundMessageColor ?: ContextCompat.getColor(this, Colors.defaultOutbound)

    /**
     * The action type travels as a string in ActionItem.type; when ActionType.fromString gives
     * null the click is dropped silently instead of being opened with a wrong type.
     */
    private fun dispatchUri(
        actionType: String,
        uriHandler: UriHandler,
        value: String
    ) {
        ActionType.fromString(actionType)?.let {
            uriHandler.open(value, it)
        }
    }

    // Reply actions are skipped; unknown action kinds become an unsupported placeholder item.
    private fun List<MessageAction>?.toActionItems(context: Context): List<ActionItem>? = this?.mapNotNull { action ->
        when (action) {
            is MessageAction.Link -> ActionItem(action.d(), action.e(), type = ActionType.LINK_MESSAGE_ACTION.name)
            is MessageAction.WebView -> ActionItem(action.e(), action.f(), action.c(), type = ActionType.WEBVIEW_MESSAGE_ACTION.name)
            is MessageAction.Reply -> null
            else -> ActionItem(context.getString(Strings.fallbackAction), isSupported = false)
        }
    }

    /**
     * Keeps the red, green and blue channels and scales only alpha, rounded to the nearest
     * integer. For example, opaque 0xFF336699 with the default 0.5 becomes alpha 255 * 0.5 =
     * 127.5, rounded to 128, and 0.35 gives 89.
     */
    @ColorInt
    fun withAlpha(@ColorInt color: Int, factor: Float = 0.5F): Int {
        val alpha = (Color.alpha(color) * factor).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        // Callers in this object pass factors of 0.35, 0.5 or 0.66, so the scaled alpha stays
        // within the 0 to 255 range that Color.argb expects.
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Builds a horizontally scrolling card list. Link actions open their URL through
     * onCarouselAction, and every other action kind becomes a postback with a shared label.
     */
    fun createCarouselView(
        parent: ViewGroup,
        content: MessageContent.Carousel,
        conversationItem: ConversationItem,
        @ColorInt outboundMessageColor: Int,
        @ColorInt outboundMessageTextColor: Int,
        onCarouselAction: (CarouselAction) -> Unit
    ): View {
        val carouselView = CarouselView(parent.context)
        // The three dimensions are summed in pixels for the rendering's margin; for example 16, 16
        // and 8 px give totalMargin 40. Adding a dimension here changes the space reserved around
        // the cards.
        val margin = listOf(Dimens.carouselStart, Dimens.carouselEnd, Dimens.carouselGap)
        val totalMargin = margin.fold(0) { acc, dimen -> acc + parent.resources.getDimensionPixelSize(dimen) }

        // Action text uses the outbound bubble color, and disabled actions use the outbound text
        // color at 0.35 alpha. The avatar is shown only for the last or only message of a group
        // (GROUP_BOTTOM or STANDALONE).
        carouselView.update { state ->
            val carouselRender = CarouselRendering(
                textColor = ContextCompat.getColor(parent.context, Colors.inbound),
                margin = totalMargin,
                actionTextColor = outboundMessageColor,
                actionDisabledTextColor = withAlpha(outboundMessageTextColor, 0.35F),
                showAvatar = conversationItem.groupPosition == GroupPosition.GROUP_BOTTOM || conversationItem.groupPosition == GroupPosition.STANDALONE
            )

            // Resolved once per update and reused as the label of every postback action, so
            // postbacks never show a per-action label.
            val actionLabel = parent.context.getString(Strings.carouselLabel)

            state.withItems(
                content.b().map {
                    // Each card keeps the order of the list it maps, and its actions keep their
                    // order too; the type check below decides link versus postback per action.
                    CarouselItemModel.CarouselItem(
                        title = it.g(),
                        subtitle = it.b(),
                        imageUrl = it.d(),
                        description = it.c(),
                        actions = it.a().map { carouselAction ->
                            if (carouselAction is MessageAction.Link) {
                                CarouselAction.Link(
                                    id = carouselAction.a(),
                                    url = carouselAction.d(),
                                    onActionSelected = onCarouselAction,
                                    label = carouselAction.e()
                                )
                            } else {
                                // Any non-Link action, not only a postback, lands here, and only
                                // its id is kept.
                                CarouselAction.Postback(
                                    id = carouselAction.a(),
                                    label = actionLabel,
                                    onActionSelected = onCarouselAction
                                )
                            }
                        }
                    )
                },
                conversationItem.avatarUrl?.let {
                    // The avatar state is built only when avatarUrl is non-null. Otherwise null is
                    // passed and the carousel gets no avatar image, whatever showAvatar says.
                    AvatarImageState.AvatarImageStateBuilder()
                        .setBackgroundColor(ContextCompat.getColor(parent.context, Colors.inboundAccent))
                        .setMask(AvatarMask.CIRCLE)
                        .setUri(it)
                        .build()
                },
                carouselRender
            )
        }
        return carouselView
    }

    /**
     * Renders a file attachment bubble. The filename is taken from the value of message.e(), and a
     * click always passes that same value to onFileClicked, whatever the status.
     */
    fun createFileView(
        message: MessageContent.File,
        conversationItem: ConversationItem,
        parent: ViewGroup,
        @ColorInt textColor: Int,
        @ColorInt outboundColor: Int,
        @ColorInt inboundTextColor: Int,
        @ColorInt inboundColor: Int,
        @ColorInt failedTextColor: Int,
        @ColorInt failedColor: Int,
        onFileClicked: (url: String) -> Unit
    ): View {
        val fileBubbleView = FileBubbleView(parent.context)

        // Background priority: inbound always uses inboundColor, outbound Sent uses outboundColor,
        // and Failed uses failedColor. Anything else, such as an outbound Pending message, gets
        // outboundColor at half alpha.
        fileBubbleView.update { rendering ->
            val contentColor = if (conversationItem.direction == MessageDirection.INBOUND) {
                inboundColor
            } else if (conversationItem.direction == MessageDirection.OUTBOUND && conversationItem.status is MessageStatus.Sent) {
                outboundColor
            } else if (conversationItem.status is MessageStatus.Failed) {
                failedColor
            } else {
                withAlpha(outboundColor)
            }

            rendering.toBuilder()
                .state { state ->
                    // Prefer the "name" query parameter over the last path segment.
                    val filename = message.e().substringAfterLast("/").let {
                        // If Uri parsing throws a NullPointerException, the text after the last
                        // slash is kept. For "uploads/report.pdf" with no query, getQueryParameter
                        // returns null and the name is "report.pdf".
                        try {
                            Uri.parse(message.e()).getQueryParameter("name") ?: it
                        } catch (exception: NullPointerException) {
                            it
                        }
                    }

                    // The when has no else branch, so it covers every MessageStatus; pending text
                    // is dimmed to half alpha, and failed text here is also halved, unlike in
                    // createFileUploadView.
                    val color = if (conversationItem.direction == MessageDirection.INBOUND) {
                        inboundTextColor
                    } else when (conversationItem.status) {
                        is MessageStatus.Pending -> withAlpha(textColor)
                        is MessageStatus.Sent -> textColor
                        is MessageStatus.Failed -> {
                            withAlpha(failedTextColor)
                        }
                    }

                    // copy is called with positional arguments, so their order must match the
                    // state's parameter order. contentColor fills two consecutive slots.
                    state.copy(
                        filename,
                        message.c(),
                        contentColor,
                        contentColor,
                        color,
                        bubbleDrawable(conversationItem.groupPosition, conversationItem.direction)
                    )
                }
                .onClick {
                    onFileClicked(message.e())
                }
                .build()
        }
        return fileBubbleView
    }

    /**
     * Same bubble as createFileView but for a local upload. The filename comes straight from
     * message.c() with no parsing, and clicks do something only once the message has failed.
     */
    fun createFileUploadView(
        message: MessageContent.FileUpload,
        conversationItem: ConversationItem,
        parent: ViewGroup,
        @ColorInt textColor: Int,
        @ColorInt outboundColor: Int,
        @ColorInt inboundTextColor: Int,
        @ColorInt inboundColor: Int,
        @ColorInt failedTextColor: Int,
        @ColorInt failedColor: Int,
        onFailedMessageClicked: (item: ConversationItem) -> Unit
    ): View {

        val fileBubbleView = FileBubbleView(parent.context)

        // Failed is checked before outbound Sent here. Since a message has one status, the result
        // matches createFileView's ordering: inbound first, then failed, sent and the dimmed
        // fallback.
        fileBubbleView.update { rendering ->
            val contentColor = if (conversationItem.direction == MessageDirection.INBOUND) {
                inboundColor
            } else if (conversationItem.status is MessageStatus.Failed) {
                failedColor
            } else if (conversationItem.direction == MessageDirection.OUTBOUND && conversationItem.status is MessageStatus.Sent) {
                outboundColor
            } else {
                withAlpha(outboundColor)
            }

            rendering.toBuilder()
                .state { state ->
                    val filename = message.c()

                    val color = if (conversationItem.direction == MessageDirection.INBOUND) {
                        inboundTextColor
                    } else when (conversationItem.status) {
                        is MessageStatus.Pending -> withAlpha(textColor)
                        is MessageStatus.Sent -> textColor
                        is MessageStatus.Failed -> {
                            failedTextColor
                        }
                    }

                    state.copy(
                        filename,
                        message.d(),
                        contentColor,
                        contentColor,
                        color,
                        bubbleDrawable(conversationItem.groupPosition, conversationItem.direction)
                    )
                }
                .onClick {
                    // Pending and Sent uploads ignore clicks; only a Failed item is passed to
                    // onFailedMessageClicked.
                    if (conversationItem.status is MessageStatus.Failed) {
                        onFailedMessageClicked(conversationItem)
                    }
                }
                .build()
        }
        return fileBubbleView
    }

    /**
     * update gives the current rendering; it is cast to FormRendering2<Field> and replaced by
     * whatever onFormChanged returns, so the caller decides the whole form state.
     */
    fun createFormView(
        parent: ViewGroup,
        onFormChanged: (FormRendering2<Field>) -> FormRendering2<Field>
    ): FieldListView<Field> {
        val formView = FieldListView<Field>(parent.context)
        formView.update { onFormChanged(it as FormRendering2<Field>) }
        return formView
    }

    /**
     * Passes onFormChanged straight to update, so the caller's function receives and returns the
     * complete FormViewModel.
     */
    fun createOptionsView(
        parent: ViewGroup,
        onFormChanged: (FormViewModel) -> FormViewModel
    ): FormView {
        val formView = FormView(parent.context)
        formView.update(onFormChanged)
        return formView
    }

    /**
     * Fallback used by createImageMessage for media whose type ImageType does not support. It
     * shows a file bubble built from message.h() and opens that value on click, whatever the
     * status.
     */
    private fun createImageView(
        message: MessageContent.Image,
        conversationItem: ConversationItem,
        parentView: ViewGroup,
        @ColorInt outboundMessageColor: Int?,
        @ColorInt outboundMessageTextColor: Int?,
        onFileClicked: (url: String) -> Unit
    ): View {
        val fileBubbleView = FileBubbleView(parentView.context)

        // The outbound color is resolved per update so a null theme color still yields the
        // default. Failed outbound content falls into the last branch and is drawn at half alpha.
        fileBubbleView.update { rendering ->
            val outboundColor = parentView.context.resolveOutboundColor(outboundMessageColor)
            val contentColor = if (conversationItem.direction == MessageDirection.INBOUND) {
                ContextCompat.getColor(parentView.context, Colors.inbound)
            } else if (conversationItem.direction == MessageDirection.OUTBOUND && conversationItem.status is MessageStatus.Sent) {
                outboundMessageTextColor ?: ContextCompat.getColor(parentView.context, Colors.outboundSecondary)
            } else {
                withAlpha(outboundMessageTextColor ?: ContextCompat.getColor(parentView.context, Colors.outboundSecondary))
            }

            rendering.toBuilder()
                .state { state ->
                    // Prefer the "name" query parameter over the last path segment.
                    val filename = message.h().substringAfterLast("/").let {
                        try {
                            Uri.parse(message.h()).getQueryParameter("name") ?: it
                        } catch (exception: NullPointerException) {
                            it
                        }
                    }

                    // Inbound uses the accent color. Outbound pending is half-alpha outboundColor,
                    // sent is full, and failed is the danger color at half alpha.
                    val color = if (conversationItem.direction == MessageDirection.INBOUND) {
                        ContextCompat.getColor(parentView.context, Colors.inboundAccent)
                    } else when (conversationItem.status) {
                        is MessageStatus.Pending -> withAlpha(outboundColor)
                        is MessageStatus.Sent -> outboundColor
                        is MessageStatus.Failed -> withAlpha(ContextCompat.getColor(parentView.context, Colors.danger))
                    }

                    state.copy(
                        filename,
                        message.f(),
                        contentColor,
                        contentColor,
                        color,
                        bubbleDrawable(conversationItem.groupPosition, conversationItem.direction)
                    )
                }
                .onClick {
                    // Passes the same value parsed for the filename, not the derived name.
                    onFileClicked(message.h())
                }
                .build()
        }
        return fileBubbleView
    }

    /**
     * Entry point for image content. A supported type yields an ImageBubbleView with actions and
     * tap-to-open; anything else is delegated to createImageView, which receives only the colors
     * and onFileClicked.
     */
    fun createImageMessage(
        message: MessageContent.Image,
        conversationItem: ConversationItem,
        parentView: ViewGroup,
        uriHandler: UriHandler = DefaultUriHandler,
        @ColorInt outboundMessageColor: Int? = null,
        @ColorInt outboundMessageTextColor: Int? = null,
        onFileClicked: (url: String) -> Unit = {},
        @ColorInt actionColor: Int? = null,
        @ColorInt actionTextColor: Int? = null
    ): View {
        // Media that is not a supported image is shown as a file bubble instead.
        return if (ImageType.isSupported(message.g())) {
            val imageRender = ImageBubbleView(parentView.context)
            val outboundColor = imageRender.context.resolveOutboundColor(outboundMessageColor)
            // Outbound text uses the caller's color when given. Both the inbound case and an
            // outbound message without a color fall back to the inbound color resource.
            val messageTextColor = when {
                conversationItem.direction == MessageDirection.INBOUND -> {
                    ContextCompat.getColor(parentView.context, Colors.inbound)
                }
                outboundMessageTextColor != null -> {
                    outboundMessageTextColor
                }
                else -> {
                    ContextCompat.getColor(parentView.context, Colors.inbound)
                }
            }
            // The progress indicator uses the inbound accent for inbound messages and the resolved
            // outbound bubble color for all others, regardless of status.
            val indicatorColor = when {
                conversationItem.direction == MessageDirection.INBOUND -> {
                    ContextCompat.getColor(parentView.context, Colors.inboundAccent)
                }
                else -> {
                    outboundColor
                }
            }
            // previewUrl is parsed only when message.e() is non-null; actions come from
            // getActions, so only Text or Image content can show them.
            imageRender.update { rendering ->
                rendering.toBuilder()
                    .state { state ->
                        state.copy(
                            url = Uri.parse(message.h()),
                            previewUrl = message.e()?.let { Uri.parse(it) },
                            mimeType = message.g(),
                            altText = message.i(),
                            actions = conversationItem.getActions(imageRender.context),
                            textColor = messageTextColor,
                            progressDrawableColor = indicatorColor,
                            actionColor = actionColor,
                            actionTextColor = actionTextColor,
                            accSpokenLabel = parentView.context.getString(Strings.imageLabel),
                            imageBubbleStyle = bubbleStyle(conversationItem.groupPosition, conversationItem.direction)
                        )
                    }
                    .onImageClicked { url ->
                        if (conversationItem.status is MessageStatus.Sent) {
                            // Taps open the image through uriHandler only after the message is
                            // Sent; pending and failed images ignore the tap.
                            uriHandler.open(url, ActionType.IMAGE)
                        }
                    }
                    .onActionClicked { url, actionType ->
                        dispatchUri(actionType, uriHandler, url)
                    }
                    .build()
            }
            imageRender
        } else {
            return createImageView(
                message = message,
                conversationItem = conversationItem,
                parentView = parentView,
                outboundMessageColor = outboundMessageColor,
                outboundMessageTextColor = outboundMessageTextColor,
                onFileClicked = onFileClicked
            )
        }
    }

    /**
     * Renders an uploading image. The same value of message.e() serves as both url and previewUrl,
     * and the isFailed and isPending flags carry the status into the state.
     */
    fun createFileUploadMessage(
        message: MessageContent.FileUpload,
        conversationItem: ConversationItem,
        parentView: ViewGroup,
        @ColorInt outboundMessageColor: Int?,
        onFailedMessageClicked: (ConversationItem) -> Unit,
        uriHandler: UriHandler,
        @ColorInt outboundMessageTextColor: Int?,
    ): View {
        val imageRender = ImageBubbleView(parentView.context)
        // Colors are computed inside the state lambda, so they are derived from the status the
        // conversationItem holds when update runs.
        imageRender.update { previousState ->
            previousState
                .toBuilder()
                .state { state ->
                    val progressColor =
                        outboundMessageColor ?: ContextCompat.getColor(imageRender.context, Colors.defaultOutbound)
                    // Despite its name, this value is stored as textColor. Inbound uses the
                    // inbound color, outbound Sent uses the given text color or the secondary
                    // resource, and every other case dims that color to half alpha.
                    val indicatorColor = when {
                        conversationItem.direction == MessageDirection.INBOUND -> {
                            ContextCompat.getColor(imageRender.context, Colors.inbound)
                        }

                        conversationItem.direction == MessageDirection.OUTBOUND && conversationItem.status is MessageStatus.Sent -> {
                            outboundMessageTextColor ?: ContextCompat.getColor(imageRender.context, Colors.outboundSecondary)
                        }

                        else -> {
                            withAlpha(
                                outboundMessageTextColor ?: ContextCompat.getColor(
                                    imageRender.context,
                                    Colors.outboundSecondary
                                )
                            )
                        }
                    }
                    // Same mapping as in createImageView: inbound accent, half-alpha pending, full
                    // sent, and half-alpha danger for failed.
                    val progressDrawableColor = if (conversationItem.direction == MessageDirection.INBOUND) {
                        ContextCompat.getColor(imageRender.context, Colors.inboundAccent)
                    } else when (conversationItem.status) {
                        is MessageStatus.Pending -> withAlpha(progressColor)
                        is MessageStatus.Sent -> progressColor
                        is MessageStatus.Failed -> withAlpha(ContextCompat.getColor(imageRender.context, Colors.danger))
                    }

                    // Named arguments here, unlike the positional copies in the file builders, so
                    // the order of these lines does not matter.
                    state.copy(
                        url = Uri.parse(message.e()),
                        previewUrl = Uri.parse(message.e()),
                        mimeType = message.b(),
                        isFailed = conversationItem.status is MessageStatus.Failed,
                        isPending = conversationItem.status is MessageStatus.Pending,
                        textColor = indicatorColor,
                        progressDrawableColor = progressDrawableColor,
                        imageBubbleStyle = bubbleStyle(conversationItem.groupPosition, conversationItem.direction)
                    )
                }
                .onImageClicked {
                    // Failed hands the item to onFailedMessageClicked, Sent opens the image as
                    // ActionType.IMAGE, and a pending tap does nothing.
                    if (conversationItem.status is MessageStatus.Failed) {
                        onFailedMessageClicked(conversationItem)
                    } else if (conversationItem.status is MessageStatus.Sent) {
                        uriHandler.open(message.e(), ActionType.IMAGE)
                    }
                }
                .build()
        }

        return imageRender
    }

    /**
     * Builds a text bubble with optional action buttons, link handling and a click callback. The
     * text and background colors are chosen from the color parameters by direction and status
     * below.
     */
    fun createTextMessage(
        conversationItem: ConversationItem,
        parentView: ViewGroup,
        @ColorInt textColor: Int,
        @ColorInt bubbleColor: Int,
        @ColorInt inboundTextColor: Int,
        @ColorInt inboundColor: Int,
        @ColorInt failedTextColor: Int,
        @ColorInt failedColor: Int,
        @ColorInt linkTextColor: Int,
        @ColorInt outboundColor: Int,
        @ColorInt inboundAccent: Int,
        @ColorInt spokenLabel: Int,
        onFailedMessageClicked: (ConversationItem) -> Unit,
        onLinkClicked: (String) -> Unit,
        uriHandler: UriHandler
    ): View {
        val textCell = TextCellView(parentView.context)
        textCell.update { rendering ->
            rendering.toBuilder()
                .state { state ->
                    val content = conversationItem.message.e()
                    // Only Text content provides a string; any other content becomes null and then
                    // an empty string via orEmpty, so the cell always receives non-null text.
                    val string = if (content is MessageContent.Text) {
                        content.c()
                    } else {
                        null
                    }

                    // Inbound uses bubbleColor, outbound Failed uses spokenLabel, and any other
                    // outbound status uses inboundColor.
                    val cellTextColor = if (conversationItem.direction == MessageDirection.INBOUND) {
                        bubbleColor
                    } else if (conversationItem.status is MessageStatus.Failed) {
                        spokenLabel
                    } else {
                        inboundColor
                    }
                    // Inbound uses textColor; outbound depends on status: pending uses
                    // inboundTextColor at 0.66 alpha (255 becomes 168), sent uses it in full, and
                    // failed uses inboundAccent.
                    val cellBackgroundColor = if (conversationItem.direction == MessageDirection.INBOUND) {
                        textColor
                    } else {
                        when (conversationItem.status) {
                            is MessageStatus.Pending -> withAlpha(inboundTextColor, 0.66F)
                            is MessageStatus.Sent -> inboundTextColor
                            is MessageStatus.Failed -> inboundAccent
                        }
                    }

                    // Positional copy; the nine arguments must keep the state's parameter order,
                    // so a new color must go at its matching position.
                    state.copy(
                        string.orEmpty(),
                        conversationItem.getActions(textCell.context),
                        cellTextColor,
                        cellBackgroundColor,
                        bubbleDrawable(conversationItem.groupPosition, conversationItem.direction),
                        failedTextColor,
                        failedColor,
                        linkTextColor,
                        outboundColor
                    )
                }
                .onCellClicked {
                    // Called for every cell click whatever the status, so the receiver of
                    // onFailedMessageClicked gets sent and pending items too.
                    onFailedMessageClicked(conversationItem)
                }
                .onUrlClicked {
                    onLinkClicked(it)
                }
                .onActionClicked { url, actionType ->
                    dispatchUri(actionType, uriHandler, url)
                }
                .build()
        }

        return textCell
    }

    /**
     * Colors come from the shared ColorTheme at creation time; later theme changes do not reach a
     * view that has already been built.
     */
    fun createTypingIndicatorView(parentView: ViewGroup): View {
        val typingIndicatorView = TypingIndicatorView(parentView.context)
        typingIndicatorView.update { rendering ->
            rendering.toBuilder()
                .state { state ->
                    state.copy(
                        primaryColor = ColorTheme.primary,
                        secondaryColor = ColorTheme.secondary
                    )
                }
                .build()
        }
        return typingIndicatorView
    }

    /**
     * Shows the fallback error string in a bubble shaped like the item's group position, with the
     * danger color at half alpha passed as textCellStyle.
     */
    fun createErrorTextView(
        conversationItem: ConversationItem,
        parentView: ViewGroup,
        @ColorInt outboundMessageTextColor: Int,
        @ColorInt dangerColor: Int
    ): View {
        val textCell = TextCellView(parentView.context)
        // Only content, colors and shape are set, so this cell keeps the rendering's default click
        // handlers and has no actions.
        textCell.update { rendering ->
            rendering.toBuilder()
                .state { state ->
                    state.copy(
                        content = textCell.context.getString(Strings.fallbackErrorText),
                        textColor = outboundMessageTextColor,
                        textCellStyle = withAlpha(dangerColor),
                        bubbleStyle = bubbleDrawable(conversationItem.groupPosition, conversationItem.direction)
                    )
                }
                .build()
        }

        return textCell
    }
}
