package result

import okhttp3.Call

/**
 * Makes the HTTP calls whose results the API returns.
 */
class Result(val callFactory: Call.Factory)
