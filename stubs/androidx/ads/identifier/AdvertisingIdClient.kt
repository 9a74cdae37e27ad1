// Stand-in for androidx.ads.identifier (ads-identifier, not served by any registry here); written from the app's callers.
// A plain stand-in: no advertising id provider exists, so there is no id.
package androidx.ads.identifier

import android.content.Context
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class AdvertisingIdInfo(val id: String)

object AdvertisingIdClient {

    @JvmStatic
    fun isAdvertisingIdProviderAvailable(context: Context): Boolean = false

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): ListenableFuture<AdvertisingIdInfo> =
        Futures.immediateFailedFuture(IllegalStateException("No advertising id provider"))
}
