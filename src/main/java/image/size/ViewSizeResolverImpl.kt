package image.size

import android.view.View

/** A [ViewSizeResolver] that computes the size from the layout bounds of [view]. */
data class ViewSizeResolverImpl<T : View>(
    override val view: T,
    override val subtractPadding: Boolean,
) : ViewSizeResolver<T>
