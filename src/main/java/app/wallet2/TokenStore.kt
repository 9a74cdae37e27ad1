/*
 * Exposes a mutable nullable token plus a separate clearToken operation.
 */
package app.wallet2

interface TokenStore {
    var token:String?
    fun clearToken()
}
