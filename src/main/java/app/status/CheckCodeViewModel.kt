/*
 * Runs the code-check and code-request use cases in viewModelScope and publishes each outcome to a
 * pair of LiveData fields, one for the error and one for the successful response. The fragment
 * must set response before reading it or calling either method.
 */
package app.status

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ad.ApiResult
import com.sumsub.sns.core.data.source.applicant.remote.RequestCodeResponse
import kotlinx.coroutines.launch
import md.CheckCodeUseCase
import md.RequestCodeUseCase
import base.BaseViewModel

internal class CheckCodeViewModel(
    val checkCodeUseCase: CheckCodeUseCase,
    val requestCodeUseCase: RequestCodeUseCase
) : BaseViewModel() {

    /**
     * Set by CheckCodeFragment in onCreate and again on each successful resend; reading it before
     * then throws.
     */
    lateinit var response: RequestCodeResponse

    private val textLiveData = MutableLiveData<String>()
    val checkCodeError = MutableLiveData<Exception?>()
    val checkCodeResult = MutableLiveData<RequestCodeResponse>()
    val sendCodeError = MutableLiveData<Exception?>()
    val sendCodeResult = MutableLiveData<RequestCodeResponse>()

    fun checkCode(sdkExternalUserId: String, pinCode: String) {
        // viewModelScope runs on the main dispatcher, which assigning LiveData.value requires.
        viewModelScope.launch {
            checkCodeUseCase.run(CheckCodeUseCase.CheckCodeParams(sdkExternalUserId, pinCode)).also { result ->
                if (result is ApiResult.ApiError) {
                    checkCodeError.value = result.exception
                } else {
                    // Any result that is not ApiError is taken to be ApiSuccess carrying
                    // RequestCodeResponse data; any other type would throw ClassCastException
                    // here.
                    checkCodeResult.value = (result as ApiResult.ApiSuccess).data as RequestCodeResponse
                }
            }
        }
    }

    fun sendVerification(phone: String, email: String) {
        viewModelScope.launch {
            requestCodeUseCase.run(RequestCodeUseCase.RequestCodeParams(phone, email))
                .also { result ->
                    if (result is ApiResult.ApiError) {
                        // Same split as checkCode, but published to the send-code pair of fields.
                        sendCodeError.value = result.exception
                    } else {
                        sendCodeResult.value = (result as ApiResult.ApiSuccess).data as RequestCodeResponse
                    }
                }
        }
    }
}
