package carousel

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.avatar.AvatarMask
import com.squareup.picasso.Picasso

/**
 * The sender's avatar beside the cards: its image in the avatar size, on its background colour,
 * cut to a circle for the circle mask. Hidden when the rendering shows no avatar.
 */
internal class AvatarViewHolder private constructor(private val avatar: ImageView) : CarouselViewHolder(avatar) {

    fun bind(rendering: CarouselRendering, item: CarouselItemModel.AvatarItem) {
        val state = item.avatar
        val size = avatar.resources.getDimensionPixelSize(state.avatarSize)
        avatar.layoutParams = RecyclerView.LayoutParams(size, size)
        avatar.visibility = if (rendering.showAvatar) View.VISIBLE else View.INVISIBLE
        state.backgroundColor?.let { avatar.setBackgroundColor(it) }
        avatar.clipToOutline = state.mask == AvatarMask.CIRCLE
        state.uri?.let { Picasso.get().load(it).into(avatar) }
    }

    companion object {
        private val circle = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }

        fun create(inflater: LayoutInflater, parent: ViewGroup): AvatarViewHolder =
            AvatarViewHolder(ImageView(inflater.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                outlineProvider = circle
            })
    }
}
