package injection

import analytics.Analytics
import cache.ConversationsListLocalStorage
import gateway.Gateway
import lorlavex.impl.LorlaVex

/**
 * The chat's parts that FlowFactory puts together: its initializer, server gateway, conversations
 * list store, chat client and analytics.
 */
internal class KycFlow(
    val initializer: FlowInitializer,
    val gateway: Gateway,
    val store: ConversationsListLocalStorage,
    val lorlaVex: LorlaVex,
    val analytics: Analytics
)
