package app.server

import app.entity.response.ResponseBody
import app.entity.response.TransactionStatus
import app.entity.response.UserReferralInfo
import app.entity.response.VerifyResponse
import app.request.compressJsonRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.Json

class ApiImpl(
  private val httpClient: HttpClient,
  private val json: Json
) : ApiService {

  override suspend fun deleteCard(cardId: String) {
    httpClient.post<HttpResponse> {
      url(path = "cards/$cardId/delete")
    }
  }

  override suspend fun getReferralData(): UserReferralInfo {
    // Responses arrive wrapped in ResponseBody, and callers get only its data.
    val referral: ResponseBody<UserReferralInfo> = httpClient.get {
      url(path = "referral")
    }
    return referral.data
  }

  override suspend fun verify(
    endpoint: String,
    key: String?,
    code: String?,
    editToken: String?,
    password: String?,
    token: String?,
    newPassword: String?,
    captcha: String?
  ): VerifyResponse = httpClient.post<ResponseBody<VerifyResponse>> {
    // Leading slashes are stripped so "/verify" and "verify" both become "verify", matching the
    // slash-free relative paths used by the other calls.
    url(path = endpoint.trimStart('/'))
    // The edit token takes precedence; the plain token is only sent without it
    editToken?.also {
      header("X-Api-Edit-Token", it)
    } ?: token?.also {
      header("X-Api-Token", it)
    }
    // One request type holds every optional field, so all verify endpoints share the same
    // compressed JSON body.
    body = compressJsonRequest(json, PasswordChangeRequest(key, code, password, newPassword, captcha))
  }.data

  override suspend fun getBuyStatus(transactionId: String): TransactionStatus {
    val resp: ResponseBody<TransactionStatus> = httpClient.get {
      url(path = "buy/$transactionId/status")
    }
    return resp.data
  }
}
