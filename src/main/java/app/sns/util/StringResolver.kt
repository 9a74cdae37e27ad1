/*
 * Maps a string resource key to display text; the result may be null.
 */
package app.sns.util

interface StringResolver {

    fun resolveString(resourceKey: String): CharSequence?
}
