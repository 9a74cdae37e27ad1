/*
 * A two-button panel, camera and gallery, that reports which one was tapped by passing that
 * button's view id to a single listener. The init block inflates the layout and must find both
 * buttons before it can attach the accessibility delegate and click handlers to them. The setters
 * hide or show each button and replace the listener; they can be called at any time after
 * construction.
 */
package app.messagecomposer

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.state.Ids
import app.state.LayoutIds

internal class AttachOptionsView @JvmOverloads constructor(
  context: Context
) : FrameLayout(context) {

  /**
   * Null until setOnItemClickListener is called, so clicks before that are ignored.
   */
  private var onItemClickListener: ((Int) -> Unit)? = null

  private var gallerySupported = true
  private var cameraSupported = true

  private val cameraButton: TextView
  private val galleryButton: TextView

  /**
   * Inflating with this as the root adds the layout's children directly to this FrameLayout, which
   * is why findViewById on this view resolves both buttons.
   */
  init {
    inflate(context, LayoutIds.layout_attch_options, this)

    this.cameraButton = findViewById(Ids.btn_camera)
    this.galleryButton = findViewById(Ids.btn_gallery)

    cameraButton.applyAccessibilityDelegate()
    galleryButton.applyAccessibilityDelegate()

    cameraButton.setOnClickListener { handleCameraClick(it) }
    galleryButton.setOnClickListener { handleGalleryClick(it) }
  }

  private fun handleCameraClick(view: View) {
    // Passes Ids.btn_camera rather than a separate code, so the receiver compares against the same
    // view ids.
    onItemClickListener?.invoke(Ids.btn_camera)
  }

  private fun handleGalleryClick(view: View) {
    onItemClickListener?.invoke(Ids.btn_gallery)
  }

  // Lets accessibility services announce the options as buttons.
  private fun View.applyAccessibilityDelegate() {
    accessibilityDelegate = object : AccessibilityDelegate() {
      override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Set after super so it replaces the TextView class name the framework filled in.
        info.className = Button::class.java.name
      }
    }
  }

  fun setCameraSupported(supported: Boolean) {
    cameraSupported = supported
    // GONE also drops the button from layout, so the remaining option takes no empty space.
    cameraButton.visibility = if (supported) View.VISIBLE else View.GONE
  }

  fun setGallerySupported(supported: Boolean) {
    gallerySupported = supported
    galleryButton.visibility = if (supported) View.VISIBLE else View.GONE
  }

  /**
   * Replaces any earlier listener; only one receives clicks.
   */
  fun setOnItemClickListener(listener: (Int) -> Unit) {
    onItemClickListener = listener
  }
}
