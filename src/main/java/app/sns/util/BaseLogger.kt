package app.sns.util

import logging.Logger

/**
 * Common parent for loggers planted as Logger.Tree, such as AndroidLogger.
 */
abstract class BaseLogger : Logger.Tree()
