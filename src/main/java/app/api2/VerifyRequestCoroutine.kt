/*
 * Sends a verification step to the SDK method chosen by the url and returns the resulting state as
 * an ApiResponse<VerifyResponse>. The url both picks the branch, through substring checks tested
 * in order, and supplies the next step through its last path segment, which getNext matches
 * against VerifyType urls.
 */
package app.api2

import com.weldano.models.entity.VerifyType
import app.entity.response.VerificationState
import app.exchange.ApiResponse
import api.request.VerifyRequest
import app.verify.VerifyResponse

// The next step is the url part after the "/"; "null" means there is no next step
private fun String.getNext(): VerificationState.Step? {
    // Everything after the last "/" is taken, e.g. "a/b/c" gives "c". With no "/",
    // substring(-1) throws, and an unmatched url makes first throw NoSuchElementException.
    this.substring(lastIndexOf("/")).removePrefix("/").let { next ->
        return if (next != "null") {
            // first returns the earliest VerifyType whose url equals the segment, so declaration
            // order decides between duplicates.
            VerifyType.values().first { it.url == next }.toAuthType()
        } else {
            null
        }
    }
}

suspend fun verifyRequestCoroutine(
    url: String,
    api: ApiImpl,
    request: VerifyRequest,
    authToken: String
): ApiResponse<VerifyResponse> {

    var verification: VerificationState
    // Resolved before any branch is chosen, so getNext can throw for any url, and the else message
    // can report the step.
    val next = url.getNext()

    // Branches are tested from top to bottom and the first contains() match wins, so a url that
    // holds two of these paths goes to the earlier one.
    when {
        url.contains("user22/sign-in") -> {
            // key and code fall back to "" when null; password is passed as it is.
            verification = api.sdk.getStorage().verifySignIn(
                next,
                request.key.orEmpty(),
                request.code ?: "",
                authToken,
                request.password
            )
        }
        url.contains("user22/sign-in") -> {
            verification = api.sdk.getStorage().verifySignUp(
                next,
                request.key.orEmpty(),
                request.code,
                authToken,
                request.password
            )
        }
        url.contains("user22/change-email") -> {
            verification = api.sdk.getEventsApi().verifyChangeEmail(
                next,
                request.key.orEmpty(),
                request.code.orEmpty(),
                authToken
            )
        }
        url.contains("user22/change-phone") -> {
            verification = api.sdk.getEventsApi().verifyChangePhone(
                next,
                request.key.orEmpty(),
                request.code.orEmpty(),
                authToken
            )
        }
        // Unlike the other branches, this one sends no authToken and passes both newPassword and
        // the current password.
        url.contains("user22/change-password") -> {
            verification = api.sdk.getEventsApi().verifyChangePasswordTempUser(
                next,
                request.key.orEmpty(),
                request.code,
                request.newPassword,
                request.password
            )
        }
        url.contains("user/recover") -> {
            // Recovery passes neither authToken nor password.
            verification = api.sdk.getStorage().verifyRecover(
                next,
                request.key.orEmpty(),
                request.code.orEmpty()
            )
        }
        else -> {
            throw IllegalArgumentException("Unknown verify url=$url, with next = ${next?.value}")
        }
    }

    // toModel converts the SDK state into the response model, and the 200000 and 200 values match
    // those in rateRequestCoroutine.
    val rp = verification.toModel()
    return ApiResponse(200000, 200, rp)
}
