package app.server

import app.entity.response.PushSettingsChangedResponse
import app.entity.response.ResponseBody
import app.iban.BuyProcessResponse
import app.iban.IbanCreate
import app.iban.SellProcessResponse
import app.json.JsonCodec
import app.request.JsonBody
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url

// Server client. Calls that buy, create an IBAN account, sell and save push settings.
internal class ApiImpl(
    private val client: HttpClient,
    private val encoder: JsonCodec
) : ApiService {

    /**
     * Only the data field of the envelope is returned; the rest of ResponseBody is dropped.
     */
    override suspend fun buyProcess(buyToken: String): BuyProcessResponse =
        client.post<ResponseBody<BuyProcessResponse>> {
            url(path = "/accounts/buy")
            body = JsonBody(encoder, BuyTokenRequest(buyToken))
        }.data

    override suspend fun createIBANAccount(): IbanCreate =
        client.post<ResponseBody<IbanCreate>> {
            url(path = "accounts")
        }.data

    override suspend fun sellProcess(token: String, sellToken: String): SellProcessResponse =
        client.post<ResponseBody<SellProcessResponse>> {
            // Both tokens are sent as query parameters; this request has no body.
            url(path = "/accounts/sell") {
                parameter("token", token)
                parameter("sellToken", sellToken)
            }
        }.data

    /**
     * Unlike the other calls, this response is decoded directly rather than from a ResponseBody
     * envelope, so there is no data field to unwrap.
     */
    override suspend fun savePushSettings(
        token: String,
        idfa: String,
        isPushAllowed: Boolean,
        requestUrl: String
    ): PushSettingsChangedResponse =
        client.post<PushSettingsChangedResponse> {
            // The token goes in a header, not in the JSON body.
            header("X-Api-Token", token)
            // requestUrl is used as the host of this request
            url(host = requestUrl, path = "mobile/save_push_settings")
            body = JsonBody(encoder, PushDeviceRequest(idfa, isPushAllowed))
        }
}

private data class BuyTokenRequest(val buyToken: String)

private data class PushDeviceRequest(val idfa: String, val isPushAllowed: Boolean)
