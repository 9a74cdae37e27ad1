/*
 * Immutable settings for the composer. By default it is enabled and visible, camera and gallery
 * are both supported, attachments are hidden, length is unlimited, both colors are null and the
 * text is empty.
 */
package app.messagecomposer

import android.view.View
import androidx.annotation.ColorInt

data class MessageComposerState internal constructor(
  internal val enabled: Boolean = true,

  internal val cameraSupported: Boolean = true,
  internal val gallerySupported: Boolean = true,

  internal val showAttachment: Boolean = false,
  internal val visibility: Int = View.VISIBLE,
  internal val inputMaxLength: Int = Int.MAX_VALUE,

  @ColorInt internal val sendButtonColor: Int? = null,
  @ColorInt internal val attachButtonColor: Int? = null,

  internal val composerText: String = ""
)
