/*
 * Checks that ApiResponseCallAdapterFactory turns an HTTP error answer into an SNSException.Api
 * whose text comes from a StringResolver lookup of the body's errorName. An OkHttp interceptor
 * answers every request with a canned 401 JSON body, so no network is used. Retrofit routes the
 * call through the adapter. The asynchronous callback hands the failure back to the test thread
 * through a latch.
 */
package net.ellazo.errors

import app.sns.util.StringResolver
import com.sumsub.sns.core.data.model.SNSException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ApiResponseCallTest {

    private interface Applicants {
        @GET("applicants/me")
        fun get(): Call<String>
    }

    @Test
    fun backendErrorBecomesApiExceptionWithTheTextResolvedForItsErrorName() {
        // Builds the response itself without calling chain.proceed, so the request never leaves
        // the client and nothing needs to listen on localhost.
        val answer = Interceptor { chain ->
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(401)
                .message("Unauthorized")
                .body("""{"description":"Token expired","code":401,"errorCode":1001,"errorName":"token-expired"}"""
                    .toResponseBody("application/json".toMediaType()))
                .build()
        }
        // Only token-expired has a text; the resolver gives null for any other key.
        val texts = mapOf("token-expired" to "Please sign in again")
        // The adapter factory is registered here, so the Call returned by Applicants.get goes
        // through it.
        val api = Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(OkHttpClient.Builder().addInterceptor(answer).build())
            .addCallAdapterFactory(ApiResponseCallAdapterFactory(object : StringResolver {
                override fun resolveString(resourceKey: String): CharSequence? = texts[resourceKey]
            }))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Applicants::class.java)

        val failures = mutableListOf<Throwable>()
        val done = CountDownLatch(1)
        // enqueue answers on OkHttp's dispatcher thread. Both callbacks count the latch down, so
        // the wait below ends whether the call succeeds or fails.
        api.get().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: retrofit2.Response<String>) = done.countDown()
            override fun onFailure(call: Call<String>, t: Throwable) {
                failures += t
                done.countDown()
            }
        })
        // await gives false if no callback came within 10 seconds, which fails the test instead of
        // leaving it hanging.
        assertTrue(done.await(10, TimeUnit.SECONDS))

        // single throws if onResponse ran instead, because failures would then be empty.
        val error = failures.single() as SNSException.Api
        assertEquals("Please sign in again", error.b())
        assertEquals(401, error.a())
        // 1001 is the body's errorCode, which is kept apart from the 401 status of the answer.
        assertEquals(1001, error.errorCode)
    }
}
