package session

import okhttp3.OkHttpClient

/**
 * The HTTP client that every call of the module's API shares, with its connections and threads.
 */
class Session(val client: OkHttpClient)
