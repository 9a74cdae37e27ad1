package modules

import config.Config
import okhttp3.OkHttpClient
import result.Result
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import service.Service
import session.Session

/**
 * Builds the parts of the API one by one: the session's client, the calls made on it, the body
 * converter and the API at its base URL.
 */
class AppModule {

    fun buildSession(): Session = Session(OkHttpClient())

    fun buildResult(session: Session): Result = Result(session.client)

    fun buildService(helper: ModuleHelper): Service = Service(GsonConverterFactory.create(helper.createGson()))

    fun buildConfig(baseUrl: String, service: Service, result: Result): Config = Config(
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(result.callFactory)
            .addConverterFactory(service.converterFactory)
            .build()
    )
}
