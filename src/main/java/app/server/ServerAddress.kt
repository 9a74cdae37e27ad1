package app.server

/**
 * The one setting for the backend address, read by both HTTP clients (Ktor and Retrofit). It comes
 * from the system property "weldano.backend" and points at this machine unless that is set. The
 * third-party hosts the app calls are reached through the same address, under "ext/<host>/".
 */
object ServerAddress {

    val baseUrl: String
        get() = System.getProperty("weldano.backend", "http://127.0.0.1:8089/").removeSuffix("/") + "/"

    /** The API root, with the version path the backend serves. */
    val apiUrl: String
        get() = baseUrl + "v1.6/"

    /** The address of a third-party URL on the backend, e.g. ext/api.wallet.example/wallet/... */
    fun external(url: String): String = baseUrl + "ext/" + url.substringAfter("://")
}
