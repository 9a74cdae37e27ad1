/*
 * Describes how an avatar image is drawn: its source URI, animation flag, size resource, optional
 * background colour and mask. The builder holds one state, and each setter swaps in a copy with
 * one field changed, so calls chain in any order and the last call per field wins.
 */
package app.avatar

import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import app.state.DefaultValues

internal data class AvatarImageState(
    val uri: Uri? = null,
    val shouldAnimate: Boolean = true,
    @DimenRes val avatarSize: Int = DefaultValues.avatarSize,
    @ColorInt val backgroundColor: Int? = null,
    val mask: AvatarMask = AvatarMask.NONE
) {

    internal class AvatarImageStateBuilder {
        private var state = AvatarImageState()

        fun setUri(uri: String?):AvatarImageStateBuilder {
            // A null string clears uri; any other string goes through Uri.parse.
            state = state.copy(uri = uri?.let { Uri.parse(it) })
            return this
        }

        fun setShouldAnimate(shouldAnimate: Boolean): AvatarImageStateBuilder {
            state = state.copy(shouldAnimate = shouldAnimate)
            return this
        }

        fun setAvatarSize(@DimenRes avatarSize: Int?):AvatarImageStateBuilder {
            // Null falls back to DefaultValues.avatarSize rather than keeping the earlier value.
            state = state.copy(avatarSize = avatarSize ?: DefaultValues.avatarSize)
            return this
        }

        fun setBackgroundColor(@ColorInt color: Int):AvatarImageStateBuilder {
            state = state.copy(backgroundColor = color)
            return this
        }

        fun setMask(mask: AvatarMask):AvatarImageStateBuilder {
            state = state.copy(mask = mask)
            return this
        }

        constructor()

        constructor(state: AvatarImageState){
            this.state = state
        }

        fun build(): AvatarImageState = state
    }
}
