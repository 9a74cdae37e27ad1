/*
 * Exposes three LiveData streams that SendVerificationFragment observes: loadConfig fills
 * loadedData, and sendVerification fills either errorLiveData or codeResponseLiveData. Each call
 * starts a coroutine in viewModelScope, so unfinished work is cancelled when the view model is
 * cleared.
 */
package app.status

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ad.ApiResult
import app.viewmodel.BaseViewModel
import logging.Logger2
import app.repository.CommonRepository
import app.usecase.CountriesUseCase
import app.usecase.CountryResult
import md.RequestCodeUseCase
import app.viewmodel.Event
import com.sumsub.sns.core.data.model.AppConfig
import com.sumsub.sns.core.data.source.applicant.remote.RequestCodeResponse
import kotlinx.coroutines.launch

class SendVerificationViewModel(
    val requestCodeUseCase: RequestCodeUseCase,
    val commonRepository: CommonRepository,
    val countriesUseCase: CountriesUseCase,
) : BaseViewModel() {
    /**
     * Set directly with value from viewModelScope coroutines, which run on the main thread, so
     * observers get each result at once.
     */
    val errorLiveData: MutableLiveData<Exception> = MutableLiveData()
    val loadedData: MutableLiveData<LoadedData> = MutableLiveData()
    val codeResponseLiveData: MutableLiveData<RequestCodeResponse> = MutableLiveData()

    data class LoadedData(
        val appConfig: AppConfig,
        val countriesData: CountryResult,
    )

    /**
     * Countries are fetched before the config, so the config is only requested after countries
     * succeed. LoadedData is published only when both calls succeed. Any exception skips it and is
     * logged and posted as an error event, leaving errorLiveData untouched.
     */
    fun loadConfig() {
        viewModelScope.launch {
            try {
                val countriesData = countriesUseCase.run(Unit)
                val config = commonRepository.getConfig(null, false)
                loadedData.value = LoadedData(config, countriesData)
            } catch (e: Exception) {
                Logger2.logError(e)
                mutableErrorEvent.postValue(Event(e))
            }
        }
    }

    /**
     * type is ContactType.value and value is the raw text from the input. Each result sets exactly
     * one of the two streams.
     */
    fun sendVerification(type: String, value: String) {
        viewModelScope.launch {
            when (val result = requestCodeUseCase.run(RequestCodeUseCase.RequestCodeParams(type, value))) {
                is ApiResult.ApiError -> {
                    errorLiveData.value = result.exception
                }

                is ApiResult.ApiSuccess -> {
                    codeResponseLiveData.value = result.data
                }
            }
        }
    }
}
