package ui.items

import androidx.core.view.isVisible
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * While loading the placeholder is shown shimmering; otherwise it stops and is hidden.
 */
fun ShimmerFrameLayout.setLoading(loading: Boolean) {
    isVisible = loading
    if (loading) startShimmer() else stopShimmer()
}
