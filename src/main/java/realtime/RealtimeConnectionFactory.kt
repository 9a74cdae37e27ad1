/*
 * Builds RealtimeConnectionImpl instances from realtime settings and an authentication type,
 * sharing the factory's coroutine scope and its current transport. The transport starts as
 * DefaultTransport; setTransport only affects connections created afterwards, since each
 * connection gets the transport at creation.
 */
package realtime

import auth.AuthenticationType
import io.DefaultTransport
import io.Transport
import kotlinx.coroutines.CoroutineScope
import locator.InstanceLocatorBuilder
import zendesk.conversationkit.android.model.RealtimeSettings

class RealtimeConnectionFactory(private val coroutineScope: CoroutineScope) {

    private var transport: Transport = DefaultTransport()
    fun createConnection(
        realtimeSettings: RealtimeSettings,
        authenticationType: AuthenticationType,
    ): RealtimeConnection {
        val instanceLocator =
            InstanceLocatorBuilder(realtimeSettings.b()).build()

        return RealtimeConnectionImpl(
            instanceLocator,
            realtimeSettings,
            authenticationType,
            transport,
            coroutineScope,
        )
    }

    fun setTransport(transport: Transport) {
        this.transport = transport
    }
}
