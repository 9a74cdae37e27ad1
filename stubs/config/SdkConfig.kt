// Stand-in for the Sumsub IdensicMobileSDK's global configuration (not served by any registry here), under the name its
// callers use; written from those callers. The check launched last sets it.
package config

import mc.SdkBuilder
import mc.StyleManager

/** The style and the icon provider of the identity check launched last. */
object SdkConfig {

    internal var iconProvider: SdkBuilder.IconProvider? = null

    fun getStyle(): StyleManager.Params = StyleManager.params

    fun getIconHandler(): SdkBuilder.IconProvider? = iconProvider
}
