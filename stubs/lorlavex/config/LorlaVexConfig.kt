// Stand-in for the support-chat SDK's config of an integration, as the backend sends it: which app
// the chat belongs to and where its endpoints live.
package lorlavex.config

data class LorlaVexConfig(val appId: String, val baseUrl: String)
