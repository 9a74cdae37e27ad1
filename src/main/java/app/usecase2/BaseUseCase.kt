/*
 * Base for suspend use cases that turns any Exception thrown by run into an ApiResult.ApiError
 * instead of letting it propagate. Callers use execute and subclasses implement run. Before
 * wrapping, onWrapException records a failed SDK state through the shared repository for SNS
 * exceptions. For SNSException kinds it also notifies the SDK listener.
 */
package app.usecase2

import ad.ApiResult
import com.sumsub.sns.core.data.model.SNSApplicantNotFoundException
import com.sumsub.sns.core.data.model.SNSConfigNotFoundException
import com.sumsub.sns.core.data.model.SNSException
import com.sumsub.sns.core.data.model.SNSSDKState
import logging.Logger2
import mc.SdkBuilder
import app.repository.CommonRepository

abstract class BaseUseCase<out Type, in Params : Any>(protected val commonRepository: CommonRepository) {

    abstract suspend fun run(params: Params): ApiResult<Exception, Type>

    open suspend fun execute(params: Params): ApiResult<Exception, Type> {
        return try {
            run(params)
        } catch (exception: Exception) {
            ApiResult.ApiError(onWrapException(exception))
        }
    }

    protected suspend fun onWrapException(exception: Exception): Exception {
        when (exception) {
            is SNSException -> {
                when (exception) {
                    is SNSException.Api -> {
                        commonRepository.updateState(
                            when (exception.a()) {
                                // When a() returns 401 the state becomes Unauthorized; any other
                                // value becomes Unknown holding the exception.
                                401 -> SNSSDKState.Failed.Unauthorized
                                else -> SNSSDKState.Failed.Unknown(exception)
                            }
                        )
                    }
                    is SNSException.Unknown -> {
                        commonRepository.updateState(SNSSDKState.Failed.Unknown(exception))
                    }
                    is SNSException.Network -> {
                        commonRepository.updateState(SNSSDKState.Failed.NetworkError(exception))
                    }
                }
            }
            is SNSApplicantNotFoundException -> {
                commonRepository.updateState(SNSSDKState.Failed.ApplicantNotFound(exception))
                // These two kinds return early, so they update the state but never reach the
                // listener.
                return exception
            }
            is SNSConfigNotFoundException -> {
                commonRepository.updateState(SNSSDKState.Failed.InitialLoadingFailed(exception))
                return exception
            }
            // Only SDK exceptions are reported to the listener
            else -> return exception
        }

        // Only SNSException values get here, so the cast holds. A null listener is skipped, and an
        // exception thrown by the listener is logged and swallowed so that the original exception
        // is still returned.
        try {
            SdkBuilder.listener?.onException(exception as SNSException)
        } catch (e: Exception) {
            Logger2.logError(e)
        }
        return exception
    }
}
