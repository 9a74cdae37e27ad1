/*
 * Retrofit endpoint that posts a string map as the body to the service logger path for a log type.
 */
package remotelog

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface LogApi {
    @POST("resources/serviceLogger/{type}")
    suspend fun postLog(
        @Path("type")
        type: String,

        @Body
        data: Map<String, String>
    )
}
