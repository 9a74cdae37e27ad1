/*
 * Exposes a LorlaVexStore; create builds the ConversationServiceImpl from the Android context,
 * config and settings.
 */
package io

import android.content.Context
import lorlavex.config.LorlaVexConfig
import lorlavex.impl.LorlaVexSettings

internal interface ConversationService {
    val store: LorlaVexStore

    companion object {
        fun create(
            context: Context,
            config: LorlaVexConfig,
            settings: LorlaVexSettings,
        ): ConversationService = ConversationServiceImpl(context, config, settings)
    }
}
