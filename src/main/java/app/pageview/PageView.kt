/*
 * Pairs a page URL with its title, and neither may be null.
 */
package app.pageview

internal data class PageView(
    val url: String,
    val pageTitle: String
)
