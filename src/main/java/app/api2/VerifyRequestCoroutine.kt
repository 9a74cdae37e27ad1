package app.api2

import com.weldano.models.entity.VerifyType
import app.entity.response.VerificationState
import app.exchange.ApiResponse
import api.request.VerifyRequest
import app.verify.VerifyResponse

// The next step is the url part after the "/"; "null" means there is no next step
private fun String.getNext(): VerificationState.Step? {
    // Everything after the first "/" is taken, e.g. "a/b/c" gives "b/c". With no "/",
    // substring(-1) throws, and an unmatched url makes first throw NoSuchElementException.
    this.substring(indexOf("/")).removePrefix("/").let { next ->
        return if (next != "null") {
            VerifyType.values().first { it.url == next }.toAuthType()
        } else {
            null
        }
    }
}

suspend fun verifyRequestCoroutine(
    url: String,
    api: Api,
    request: VerifyRequest,
    authToken: String
): ApiResponse<VerifyResponse> {

    var verification: VerificationState
    // Parsed before dispatch, so its failures occur even for urls that reach the else branch.
    val next = url.getNext()

    // Branches are tried in order and contains matches anywhere in the url, so the first matching
    // branch wins.
    when {
        url.contains("user22/sign-in") -> {
            // Sign-in alone maps a null code to an empty string.
            verification = api.getSdk().auth().verifySignIn(
                next,
                request.key,
                request.code ?: "",
                authToken,
                request.password
            )
        }
        url.contains("user22/sign-in") -> {
            verification = api.getSdk().auth().verifySignUp(
                next,
                request.key,
                request.code,
                authToken,
                request.password
            )
        }
        url.contains("user22/change-email") -> {
            verification = api.getSdk().user().verifyChangeEmail(
                next,
                request.key,
                request.code,
                authToken
            )
        }
        url.contains("user22/change-phone") -> {
            verification = api.getSdk().user().verifyChangePhone(
                next,
                request.key,
                request.code,
                authToken
            )
        }
        url.contains("user22/change-password") -> {
            verification = api.getSdk().user().verifyChangePasswordTempUser(
                next,
                request.key,
                request.code,
                request.newPassword,
                request.password
            )
        }
        url.contains("user/recover") -> {
            verification = api.getSdk().auth().verifyRecover(
                next,
                request.key,
                request.code
            )
        }
        else -> {
            throw IllegalArgumentException("Unknown verify url=$url, with next = ${next?.value}")
        }
    }

    val rp = verification.toModel()
    // Success is always wrapped with these fixed codes; failures surface only as thrown
    // exceptions.
    return ApiResponse(200000, 200, rp)
}
