package app.log

import logging.Logger2

/** Writes a debug entry tagged with the caller's class name. */
fun Any.logD(message: String) = Logger2.d(javaClass.simpleName, message)

/** Writes an info entry tagged with the caller's class name. */
fun Any.logI(message: String) = Logger2.log(Logger2.LogPriority.INFO, javaClass.simpleName, null, message)

/** Writes an error entry for [throwable], tagged with the caller's class name. */
fun Any.logException(throwable: Throwable) =
    Logger2.log(Logger2.LogPriority.ERROR, javaClass.simpleName, throwable, throwable.message.orEmpty())
