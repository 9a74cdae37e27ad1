/*
 * Tracks in-flight work by string tags and passes coroutine failures to registered callbacks. The
 * request extension adds its tag to loadingTags, runs the block and removes the tag when the job
 * completes. Failures other than cancellation are rethrown wrapped with the tag. When
 * exceptionHandler is in a coroutine context, it sends those failures to every errorHandlers entry
 * and then to the logger.
 */
package base

import androidx.lifecycle.ViewModel

import com.weldano.ui.base.TagVMExeption

import java.util.concurrent.CancellationException

import logging.Logger2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

open class BaseViewModel: ViewModel() {

    /**
     * Cancelled in onCleared, so an exception handled after clearing reaches no error handler.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Serialises the read-then-emit updates below, so concurrent add and remove calls cannot
     * overwrite each other's change.
     */
    private val loadingMutex = Mutex()
    protected val loadingTags = MutableStateFlow<Set<String>>(setOf())

    protected val errorHandlers = mutableListOf<(e: Throwable) -> Unit>()

    protected val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(CoroutineExceptionHandler.Key)

    private inner class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            scope.launch {
                errorHandlers.forEach { it.invoke(e) }
                Logger2.d(e)
            }
        }
    }

    private suspend fun addLoadingTag(tag: String?) {
        tag ?: return
        loadingMutex.withLock {
            loadingTags.emit(loadingTags.value + tag)
        }
    }

    private suspend fun removeLoadingTag(tag: String?) {
        // A null tag is never tracked. Because tags form a set, two requests with the same tag
        // share one entry, and the first to finish clears it.
        tag ?: return
        loadingMutex.withLock {
            loadingTags.emit(loadingTags.value.filter { it != tag }.toSet())
        }
    }

    fun CoroutineScope.request(tag: String?, block: suspend () -> Unit): Job {
        return launch {
            try {
                addLoadingTag(tag = tag)
                block.invoke()

            } catch (e: Throwable) {
                if (e !is CancellationException) {
                    throw TagVMExeption(tag, e)
                }
            }
        }.apply {
            // Runs on success, failure and cancellation alike, so the tag is dropped in every
            // case.
            invokeOnCompletion {
                this@request.launch { removeLoadingTag(tag) }
            }
        }
    }


    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
