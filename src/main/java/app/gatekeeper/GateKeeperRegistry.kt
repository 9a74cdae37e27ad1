/*
 * Stores each app's gatekeepers in concurrent maps keyed by gatekeeper name.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {
    private val gatekeepers = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGatekeepers(appId: String): List<GateKeeper>? {
        return gatekeepers[appId]?.values?.toList()
    }

    fun setGatekeepers(appId: String, gatekeepers: List<GateKeeper>) {
        // Replaces the app's whole set; for duplicate names associateBy keeps the last.
        this.gatekeepers[appId] = ConcurrentHashMap(gatekeepers.associateBy { it.name })
    }

}
