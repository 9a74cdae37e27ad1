// Stand-in for the support-chat SDK's access levels: what the chat may do with the backend, from
// nothing (no config yet) to acting for a logged-in user.
package io

import lorlavex.config.LorlaVexConfig
import lorlavex.impl.LorlaVexSettings
import lorlavex.impl.Resource
import zendesk.conversationkit.android.model.User

sealed class AccessLevel {

    object Unauthenticated : AccessLevel()

    /** The integration's config is known, no user yet. */
    data class Integration(val config: LorlaVexConfig) : AccessLevel()

    /** [user] is logged in on [integrationId] through client [clientId]. */
    data class UserAccess(
        val integrationId: String,
        val config: LorlaVexConfig,
        val user: User,
        val clientId: String,
    ) : AccessLevel()
}

class AccessLevelBuilder {

    internal fun buildUserAccessLevel(
        settings: LorlaVexSettings,
        config: LorlaVexConfig,
        user: User,
        clientId: String,
    ): AccessLevel = AccessLevel.UserAccess(settings.integrationId, config, user, clientId)

    /** A freshly loaded config wins; when loading failed the config in use stays, if any. */
    fun buildAccessLevel(config: LorlaVexConfig?, configResource: Resource<LorlaVexConfig>): AccessLevel =
        when (configResource) {
            is Resource.Success -> AccessLevel.Integration(configResource.value)
            is Resource.Error -> config?.let { AccessLevel.Integration(it) } ?: AccessLevel.Unauthenticated
        }
}
