// Stand-in for the identity-check SDK's string lookup (not served by any registry here): its keys
// name string resources of the app, as in app.sns.util.txt2.
package util

import android.content.Context
import app.sns.util.txt2

/** The text of the string resource named [key], or an empty text when the app has none. */
fun Context.resolveString(key: String): CharSequence = txt2(key)
