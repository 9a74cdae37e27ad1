/*
 * Renders each conversation message as one RecyclerView row, acting as an adapter delegate for
 * conversation items. The delegate keeps the UI callbacks and the map of displayed forms in
 * mutable fields. The setters replace these fields, and onBindViewHolder passes their current
 * values to the view holder on every bind. The holder binds in a fixed order: the avatar (hidden
 * for full-width layouts), the author name, the message content, the receipt, and then the bottom
 * padding for the group position. Content binding clears the container, builds a view for the
 * content type through the shared view factory, sets its layout parameters by type and direction,
 * and only then adds it.
 */
package app.ui.conversation

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uri.NoOpUriHandler
import uri.UriHandler
import app.avatar.AvatarMask
import app.messaging.injection.FormModelFactory
import adapter.AdapterDelegate
import carousel.CarouselAction
import action.ActionType
import conversation.render.DefaultCallbacks
import conversation.render.MessageViewFactory.createCarouselView
import conversation.render.MessageViewFactory.createErrorTextView
import conversation.render.MessageViewFactory.createFileUploadMessage
import conversation.render.MessageViewFactory.createFileUploadView
import conversation.render.MessageViewFactory.createFileView
import conversation.render.MessageViewFactory.createFormView
import conversation.render.MessageViewFactory.createImageMessage
import conversation.render.MessageViewFactory.createOptionsView
import conversation.render.MessageViewFactory.createTextMessage
import conversation.render.MessageViewFactory.withAlpha
import messaging.R
import model.Author
import model.ColorTheme
import model.ConversationListItem
import model.ConversationListItem.ConversationItem
import model.GroupPosition
import model.MessageDirection
import model.MessageDirection.INBOUND
import model.MessageDirection.OUTBOUND
import model.MessageLayout
import receipt.ReceiptType
import ui.form.DisplayedForm
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.ui.android.conversation.avatar.AvatarImageView
import zendesk.ui.android.conversation.form.DisplayedField
import zendesk.ui.android.conversation.receipt.MessageReceiptView

/**
 * Adapter delegate for ConversationItem rows. Each constructor parameter is a var with a default,
 * so callers can supply listeners at construction or later through the setters. A setter changes
 * only what later binds receive. Rows that are already bound keep the callbacks they were given
 * until they are bound again.
 */
public class MessageAdapter(
  private var onFailedMessageClicked: (ConversationListItem.ConversationItem) -> Unit = DefaultCallbacks.defaultLogEntryAction,
  private var onUriClicked: UriHandler = NoOpUriHandler,
  private var onCarouselAction: (CarouselAction) -> Unit = DefaultCallbacks.defaultStateChange,
  private var onFormCompleted: (List<Field>, ConversationItem) -> Unit = DefaultCallbacks.defaultFieldsSubmit,
  private var onFormFocusChangedListener: (Boolean) -> Unit = DefaultCallbacks.defaultShouldScrollChanged,
  private var onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit = DefaultCallbacks.defaultFieldDisplayed,
  private var displayedForms: Map<String, DisplayedForm> = hashMapOf()
) : AdapterDelegate<ConversationListItem.ConversationItem, ConversationListItem, MessageAdapter.MessageViewHolder>() {

  /**
   * Claims a row only when the item is a ConversationItem. Every other ConversationListItem
   * subtype is left to other delegates, and the list and position are ignored.
   */
  override fun isForViewType(
    item: ConversationListItem,
    items: List<ConversationListItem>,
    position: Int
  ): Boolean = item is ConversationListItem.ConversationItem

  /**
   * Payloads are ignored, so every bind, partial or full, rebuilds the whole row from the item.
   */
  override fun onBindViewHolder(
    item: ConversationListItem.ConversationItem,
    holder: MessageViewHolder,
    payloads: List<Any>
  ) {
    // The current field values are read at this moment. A listener or form map set before this
    // call is the one the row's views receive.
    holder.bind(
      item,
      onFailedMessageClicked,
      onUriClicked,
      onCarouselAction,
      onFormCompleted,
      onFormFocusChangedListener,
      onFormDisplayedFieldsChanged,
      displayedForms
    )
  }

  /**
   * Inflates with attachToRoot false because RecyclerView attaches the item view itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup): MessageViewHolder = MessageViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.zuia_item_message_view, parent, false)
  )

  /**
   * Replaces the map reference rather than merging into it. Forms built in later binds read from
   * the new map.
   */
  public fun setDisplayedForms(displayedForms: Map<String, DisplayedForm>) {
    this.displayedForms = displayedForms
  }

  public fun setCarouselActionListener(onCarouselAction: (CarouselAction) -> Unit) {
    this.onCarouselAction = onCarouselAction
  }

  public fun setFailedMessageClickListener(onFailedMessageClickListener: (ConversationListItem.ConversationItem) -> Unit) {
    this.onFailedMessageClicked = onFailedMessageClickListener
  }

  public fun setFormCompletedListener(onFormCompletedListener: (List<Field>, ConversationListItem.ConversationItem) -> Unit) {
    this.onFormCompleted = onFormCompletedListener
  }

  public fun setFormDisplayedFieldsListener(onFormDisplayedFieldsListener: (DisplayedField, String) -> Unit) {
    this.onFormDisplayedFieldsChanged = onFormDisplayedFieldsListener
  }

  public fun setFormFocusChangedListener(onFormFocusChangedListener: (Boolean) -> Unit) {
    this.onFormFocusChangedListener = onFormFocusChangedListener
  }

  public fun setUriClickListener(uriClickListener: UriHandler) {
    this.onUriClicked = uriClickListener
  }

  /**
   * Holds the row's fixed child views, looked up once per holder. Because holders are recycled
   * across messages, every bind must reset each of these views.
   */
  public class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Shows the author name set by bindAuthorName.
     */
    private val textView: TextView = itemView.findViewById(R.id.zuia_tv_name)
    private val avatarView: AvatarImageView = itemView.findViewById(R.id.zuia_iv_avatar)
    private val contentContainer: LinearLayout = itemView.findViewById(R.id.content_container)
    private val receiptView: MessageReceiptView = itemView.findViewById(R.id.zuia_iv_receipt)

    /**
     * Chooses visibility in this order: a non-null URL renders the avatar and shows it, whatever
     * the direction. With no URL, outbound rows use GONE so no space is taken, and inbound rows
     * use INVISIBLE, which keeps the avatar's space reserved.
     */
    private fun bindAvatar(avatarUrl: String?, direction: MessageDirection) {
      val visibility = when {
        avatarUrl != null -> {
          avatarView.render { avatar ->
            avatar.toBuilder()
              .update {
                // Only the URI, background color and mask are replaced; every other avatar setting
                // comes from the current state through toBuilder.
                it.copy(
                  uri = Uri.parse(avatarUrl),
                  backgroundColor = ColorTheme.inboundColor,
                  mask = AvatarMask.CIRCLE
                )
              }
              .build()
          }
          View.VISIBLE
        }
        direction == OUTBOUND -> View.GONE
        else -> View.INVISIBLE
      }
      avatarView.visibility = visibility
    }

    /**
     * A null name hides the label with GONE so it takes no space. The color is reapplied on every
     * bind, so a recycled holder never keeps a stale color.
     */
    private fun bindAuthorName(authorName: String?) {
      textView.text = authorName
      textView.visibility = if (authorName != null) View.VISIBLE else View.GONE
      textView.setTextColor(withAlpha(ColorTheme.textColor, 0.65f))
    }

    private fun bindContent(
      item: ConversationListItem.ConversationItem,
      onFailedMessageClicked: (ConversationListItem.ConversationItem) -> Unit,
      onUriClicked: UriHandler,
      onCarouselAction: (CarouselAction) -> Unit,
      onFormCompleted: (List<Field>, ConversationListItem.ConversationItem) -> Unit,
      onFormFocusChangedListener: (Boolean) -> Unit,
      onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit,
      displayedForms: Map<String, DisplayedForm>
    ) {
      // The container may still hold the previous message's view from a recycled bind. Without
      // this call, views would pile up in it.
      contentContainer.removeAllViews()
      val content = item.message.content
      // The branch is picked from the message content type, and each branch produces one View.
      // FileUpload and FormResponse branch further on upload state and message status.
      val messageContent = when (content) {
        is MessageContent.Unsupported -> createErrorTextView(
          item,
          contentContainer,
          ColorTheme.outboundColor,
          ColorTheme.messageSpacing
        )
        is MessageContent.Carousel -> createCarouselView(
          contentContainer,
          content,
          item,
          ColorTheme.contentMargin,
          ColorTheme.textColor,
          onCarouselAction
        )
        is MessageContent.Image ->
          createImageMessage(
            content,
            item,
            contentContainer,
            onUriClicked,
            outboundMessageColor = ColorTheme.imageSpacing,
            outboundMessageTextColor = ColorTheme.contentMargin,
            actionColor = ColorTheme.formSpacing
          )
        is MessageContent.File -> createFileView(
          content,
          item,
          contentContainer,
          ColorTheme.outboundColor,
          ColorTheme.imageSpacing,
          ColorTheme.inboundColor,
          ColorTheme.textColor,
          ColorTheme.messageSpacing,
          ColorTheme.failedColor
        ) { onUriClicked.open(it, ActionType.FILE) }
        is MessageContent.FileUpload -> {
          // An upload in progress gets the variant that also receives onUriClicked. A finished or
          // not-yet-started upload gets the variant with the full color set.
          if (content.isUploading) {
            createFileUploadMessage(
              content,
              item,
              contentContainer,
              ColorTheme.outboundColor,
              onFailedMessageClicked,
              onUriClicked,
              ColorTheme.imageSpacing
            )
          } else {
            createFileUploadView(
              content,
              item,
              contentContainer,
              ColorTheme.outboundColor,
              ColorTheme.imageSpacing,
              ColorTheme.inboundColor,
              ColorTheme.textColor,
              ColorTheme.messageSpacing,
              ColorTheme.failedColor,
              onFailedMessageClicked
            )
          }
        }
        is MessageContent.Form ->
          createFormView(
            contentContainer,
            FormModelFactory.createForm(
              content.fields,
              { fields -> onFormCompleted.invoke(fields, item) },
              { onFormFocusChangedListener(it) },
              ColorTheme.contentMargin,
              false,
              onFormDisplayedFieldsChanged,
              displayedForms,
              content.formId,
              ColorTheme.formSpacing,
              ColorTheme.contentMargin,
              withAlpha(ColorTheme.textColor, 0.55f),
              false
            )
          )
        is MessageContent.FormResponse -> {
          // For a form response, the message status picks the view. Pending and Failed both
          // rebuild an editable form, and Sent shows only the options.
          when (item.message.status) {
            is MessageStatus.Pending -> {
              // Matches the plain Form branch except that the fifth argument is true.
              createFormView(
                contentContainer,
                FormModelFactory.createForm(
                  content.fields,
                  { fields -> onFormCompleted.invoke(fields, item) },
                  { onFormFocusChangedListener(it) },
                  ColorTheme.contentMargin,
                  true,
                  onFormDisplayedFieldsChanged,
                  displayedForms,
                  content.formId,
                  ColorTheme.formSpacing,
                  ColorTheme.contentMargin,
                  withAlpha(ColorTheme.textColor, 0.55f),
                  false
                )
              )
            }
            is MessageStatus.Failed -> {
              // Matches the plain Form branch except that the last argument is true.
              createFormView(
                contentContainer,
                FormModelFactory.createForm(
                  content.fields,
                  { fields -> onFormCompleted.invoke(fields, item) },
                  { onFormFocusChangedListener(it) },
                  ColorTheme.contentMargin,
                  false,
                  onFormDisplayedFieldsChanged,
                  displayedForms,
                  content.formId,
                  ColorTheme.formSpacing,
                  ColorTheme.contentMargin,
                  withAlpha(ColorTheme.textColor, 0.55f),
                  true
                )
              )
            }
            is MessageStatus.Sent -> {
              // A sent response is shown through createOptions with the fields alone, so no
              // completion, focus or displayed-field callbacks are attached.
              createOptionsView(contentContainer, FormModelFactory.createOptions(content.fields))
            }
          }
        }
        is MessageContent.Text -> {
          // For example, a Sent text message gets DefaultCallbacks.defaultLogEntryAction here even
          // when a failed-message listener was set.
          val failedMessageClickAction = resolveFailedClickAction(item, onFailedMessageClicked)
          createTextMessage(
            item,
            contentContainer,
            ColorTheme.inboundColor,
            ColorTheme.textColor,
            ColorTheme.outboundColor,
            ColorTheme.imageSpacing,
            ColorTheme.contentMargin,
            ColorTheme.formSpacing,
            ColorTheme.textPadding,
            ColorTheme.textColor,
            ColorTheme.messageSpacing,
            ColorTheme.failedColor,
            failedMessageClickAction,
            { onUriClicked.open(it, ActionType.TEXT) },
            onUriClicked
          )
        }
      }

      // Layout params must be set before addView so the container lays the view out with them from
      // the first pass.
      applyContentLayout(
          messageContent,
          content,
          item.direction)

      contentContainer.addView(messageContent)
    }

    /**
     * Sets a minimum width on every content view, then picks layout params by content type. The
     * branches are checked in order, so an uploading FileUpload takes the third branch and never
     * reaches the wrap branch. Types matched by no branch keep only the minimum width.
     */
    private fun applyContentLayout(
        messageContent: View,
        content: MessageContent,
        direction: MessageDirection,
    ) {
      val resources = messageContent.resources

      // These four dimensions are read on each bind from the content view's resources.
      val contentMarginHorizontal = resources.getDimensionPixelSize(R.dimen.zuia_content_margin_horizontal)
      val bubbleMarginInternal = resources.getDimensionPixelSize(R.dimen.zuia_bubble_internal_margin)
      val bubbleMarginExternal = resources.getDimensionPixelSize(R.dimen.zuia_bubble_external_margin)
      val minimumWidth = resources.getDimensionPixelSize(R.dimen.zuia_min_width)

      messageContent.minimumWidth = minimumWidth

      when {
        // Forms and form responses fill the width with an end margin only, whatever the direction.
        content is MessageContent.Form ||
          content is MessageContent.FormResponse -> {
          messageContent.applyLayoutParams {
            setMarginEnd(contentMarginHorizontal)
          }
        }

        // Carousels fill the width with no margins.
        content is MessageContent.Carousel -> {
          messageContent.setFullWidthLayout()
        }

        // Images and uploading files take the full width
        content is MessageContent.Image || content.isFileUploading() -> {
          messageContent.applyLayoutParams {
            if (direction == INBOUND) {
              setMarginEnd(bubbleMarginInternal)
            } else {
              setMarginStart(bubbleMarginExternal)
              setMarginEnd(contentMarginHorizontal)
            }
          }
        }

        // Bubble-style content wraps its width. Inbound content gets the internal end margin.
        // Outbound content gets the external start margin plus the content end margin.
        content is MessageContent.File ||
          content is MessageContent.FileUpload ||
          content is MessageContent.Text ||
          content is MessageContent.Unsupported -> {
          messageContent.applyWrapLayoutParams {
            if (direction == INBOUND) {
              setMarginEnd(bubbleMarginInternal)
            } else {
              setMarginStart(bubbleMarginExternal)
              setMarginEnd(contentMarginHorizontal)
            }
          }
          // Only this branch sets the container's gravity. It pushes the wrapped bubble to the end
          // for outbound rows and to the start for inbound rows.
          contentContainer.gravity =
            if (direction == OUTBOUND) Gravity.END else Gravity.START
        }
      }
    }

    /**
     * Builds fresh full-width params, so any params the factory set are replaced. The margins set
     * in the block are applied before the view receives the params.
     */
    private fun View.applyLayoutParams(block: LinearLayout.LayoutParams.() -> Unit) {
      val layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      )
      block.invoke(layoutParams)
      setLayoutParams(layoutParams)
    }

    /**
     * Same as applyLayoutParams, except the width wraps the content, which lets the container's
     * gravity place the view.
     */
    private fun View.applyWrapLayoutParams(block: LinearLayout.LayoutParams.() -> Unit) {
      val layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      )
      block.invoke(layoutParams)
      setLayoutParams(layoutParams)
    }

    /**
     * Same width and height as applyLayoutParams, but with no margins.
     */
    private fun View.setFullWidthLayout() {
      this.setLayoutParams(
        LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
        )
      )
    }

    /**
     * True only for a FileUpload whose isUploading is set. A finished FileUpload gives false and
     * is laid out as a wrapped bubble.
     */
    private fun MessageContent.isFileUploading(): Boolean = this is MessageContent.FileUpload && this.isUploading

    // Only failed messages forward clicks to the caller's listener
    private fun resolveFailedClickAction(
      item: ConversationListItem.ConversationItem,
      onFailedMessageClicked: (ConversationListItem.ConversationItem) -> Unit
    ): (ConversationListItem.ConversationItem) -> Unit = if (item.message.status is MessageStatus.Failed) {
      onFailedMessageClicked
    } else {
      DefaultCallbacks.defaultLogEntryAction
    }

    /**
     * Hides the receipt when there is no author. Otherwise it renders the receipt type, label and
     * colors from direction, status and content, then aligns the receipt with the message side.
     */
    private fun bindReceipt(
      author: Author?,
      direction: MessageDirection,
      status: MessageStatus,
      hasBubble: Boolean,
      contentIsUnsupported: Boolean
    ) {
      when {
        author == null -> receiptView.visibility = View.GONE
        else -> {
          // Only the status state is rebuilt. The author's avatar URL and hasBubble are set first,
          // so every branch below shares them.
          receiptView.render {
            it.toBuilder()
              .updateStatus { state ->
                val faded = withAlpha(ColorTheme.textColor, 0.65f)
                val inbound = ColorTheme.inboundColor
                val outbound = ColorTheme.outboundColor
                val failed = ColorTheme.failedColor
                val builder = state.toBuilder()
                  .avatarUrl(author.avatarUrl)
                  .hasBubble(hasBubble)

                // Inbound checks run in order. A failed status comes first, then unsupported
                // content, and both give INBOUND_FAILED in the failed color with no label. Every
                // other inbound message gets INBOUND with the author's name.
                when {
                  direction == INBOUND && status is MessageStatus.Failed -> {
                    builder.type(ReceiptType.INBOUND_FAILED)
                      .iconColor(failed)
                      .textColor(failed)
                  }
                  direction == INBOUND && contentIsUnsupported -> {
                    builder.type(ReceiptType.INBOUND_FAILED)
                      .iconColor(failed)
                      .textColor(failed)
                  }
                  direction == INBOUND -> {
                    builder.type(ReceiptType.INBOUND)
                      .label(author.displayName)
                      .iconColor(faded)
                      .textColor(inbound)
                  }
                  else -> {
                    // For outbound messages, the status alone decides. Pending uses the outbound
                    // color at 0.66 alpha, Sent uses it in full, and Failed uses the failed color.
                    // Only the failed case sets no label.
                    when (status) {
                      is MessageStatus.Pending -> {
                        builder.type(ReceiptType.OUTBOUND_SENDING)
                          .label(author.displayName)
                          .iconColor(faded)
                          .textColor(withAlpha(outbound, 0.66f))
                      }
                      is MessageStatus.Sent -> {
                        builder.type(ReceiptType.OUTBOUND_SENT)
                          .label(author.displayName)
                          .iconColor(faded)
                          .textColor(outbound)
                      }
                      is MessageStatus.Failed -> {
                        builder.type(ReceiptType.OUTBOUND_FAILED)
                          .iconColor(failed)
                          .textColor(failed)
                      }
                    }
                  }
                }
                builder.build()
              }
              .build()
          }
          receiptView.visibility = View.VISIBLE

          // The cast assumes the receipt's parent in the row layout is a FrameLayout; any other
          // parent makes this throw.
          val layoutParams = receiptView.layoutParams as FrameLayout.LayoutParams
          layoutParams.gravity = when (direction) {
            INBOUND -> Gravity.START
            OUTBOUND -> Gravity.END
          }
          receiptView.layoutParams = layoutParams
        }
      }
    }

    /**
     * Sets only the bottom padding. The other sides are set to zero, replacing any padding from
     * the layout. STANDALONE and GROUP_BOTTOM get the end-of-group dimension, and GROUP_TOP and
     * GROUP_MIDDLE get the standalone dimension.
     */
    private fun applyGroupPadding(groupPosition: GroupPosition) {
      val standaloneGroupPadding = itemView.resources.getDimensionPixelSize(R.dimen.zuia_padding_standalone)
      val endOfGroupPadding = itemView.resources.getDimensionPixelSize(R.dimen.zuia_padding_end_of_group)
      val padding = when (groupPosition) {
        GroupPosition.STANDALONE, GroupPosition.GROUP_BOTTOM -> endOfGroupPadding
        GroupPosition.GROUP_TOP, GroupPosition.GROUP_MIDDLE -> standaloneGroupPadding
      }
      itemView.setPaddingRelative(0, 0, 0, padding)
    }

    /**
     * Entry point called by the adapter. The order matters little for correctness because each
     * step resets its own views. However, bindContent must finish before bindReceipt is called,
     * since both read the same item state.
     */
    fun bind(
      item: ConversationListItem.ConversationItem,
      onFailedMessageClicked: (ConversationListItem.ConversationItem) -> Unit,
      onUriClicked: UriHandler,
      onCarouselAction: (CarouselAction) -> Unit,
      onFormCompleted: (List<Field>, ConversationListItem.ConversationItem) -> Unit,
      onFormFocusChangedListener: (Boolean) -> Unit,
      onFormDisplayedFieldsChanged: (DisplayedField, String) -> Unit,
      displayedForms: Map<String, DisplayedForm>
    ) {
      // A full-width layout hides the avatar even when a URL is present.
      if (item.layout == MessageLayout.FULL_WIDTH) {
        avatarView.visibility = View.GONE
      } else {
        bindAvatar(item.avatarUrl, item.direction)
      }

      bindAuthorName(item.authorName)

      bindContent(
        item,
        onFailedMessageClicked,
        onUriClicked,
        onCarouselAction,
        onFormCompleted,
        onFormFocusChangedListener,
        onFormDisplayedFieldsChanged,
        displayedForms)

      // The receipt status comes from item.status, while hasBubble and the content check read
      // item.message. For example, a Sent carousel gets hasBubble false, but the same carousel
      // with a Failed message status gets true.
      bindReceipt(
        author = item.author,
        direction = item.direction,
        status = item.status,
        hasBubble = item.message.content is MessageContent.Text ||
          item.message.content is MessageContent.File ||
          item.message.content is MessageContent.Image ||
          item.message.content is MessageContent.FileUpload ||
          item.message.content is MessageContent.Unsupported ||
          item.message.status is MessageStatus.Failed,
        contentIsUnsupported = item.message.content is MessageContent.Unsupported
      )

      // Padding is applied last, from the item's group position, after all content is in place.
      applyGroupPadding(item.groupPosition)
    }
  }

  private companion object

}
