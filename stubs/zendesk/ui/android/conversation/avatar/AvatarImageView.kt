// Stand-in for the support-chat SDK's UI: the round or square picture of who wrote a message.
package zendesk.ui.android.conversation.avatar

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import app.avatar.AvatarMask
import app.avatar.AvatarRendering
import com.squareup.picasso.Picasso

class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    private var rendering = AvatarRendering()

    internal fun render(renderingUpdate: (AvatarRendering) -> AvatarRendering) {
        rendering = renderingUpdate(rendering)
        val state = rendering.state
        state.backgroundColor?.let { setBackgroundColor(it) }
        clipToOutline = state.mask == AvatarMask.CIRCLE
        outlineProvider = if (state.mask == AvatarMask.CIRCLE) CircleOutline else ViewOutlineProvider.BACKGROUND
        if (state.uri != null) {
            Picasso.get().load(state.uri).into(this)
        } else {
            setImageDrawable(null)
        }
    }

    private object CircleOutline : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setOval(0, 0, view.width, view.height)
        }
    }
}
