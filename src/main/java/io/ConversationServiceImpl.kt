// The conversation service of the support-chat client: builds the chat store of an integration on this device.
package io

import android.content.Context
import lorlavex.config.LorlaVexConfig
import lorlavex.impl.LorlaVexSettings

internal class ConversationServiceImpl(
    context: Context,
    config: LorlaVexConfig,
    settings: LorlaVexSettings,
) : ConversationService {

    override val store: LorlaVexStore = LorlaVexStore(
        settings,
        config,
        EffectStateMapper(EffectMapper(), AccessLevelBuilder()),
        UserIdStorage(context, settings.integrationId),
    )
}
