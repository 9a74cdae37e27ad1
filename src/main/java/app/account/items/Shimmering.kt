package app.account.items

import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Starts the skeleton's shimmer, or stops it.
 */
fun ShimmerFrameLayout.setShimmering(shimmering: Boolean) {
    if (shimmering) startShimmer() else stopShimmer()
}
