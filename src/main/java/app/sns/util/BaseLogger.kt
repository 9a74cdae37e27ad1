package app.sns.util

import timber.log.Timber

/**
 * Common parent for loggers planted as Timber.Tree, such as AndroidLogger.
 */
abstract class BaseLogger : Timber.Tree()
