package app.di

import kotlinx.coroutines.CoroutineScope

/**
 * A presenter whose coroutines run in the scope it is built with, so they end when that scope ends.
 */
class CoroutinePresenter(scope: CoroutineScope) : CoroutineScope by scope
