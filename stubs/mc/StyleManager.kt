// Stand-in for the Sumsub IdensicMobileSDK's style settings (not served by any registry here), under the name its
// callers use; written from those callers. The app gives no image provider unless it sets one.
package mc

import android.content.Context
import android.graphics.drawable.Drawable

/** The look the identity-check screens are given: params.imageProvider supplies their pictures by name. */
object StyleManager {

    /** Gives the picture of the given name, or null when it has none. */
    fun interface ImageProvider {
        fun loadDrawableByName(context: Context, name: String): Drawable?
    }

    class Params(val imageProvider: ImageProvider? = null)

    var params: Params = Params()
}
