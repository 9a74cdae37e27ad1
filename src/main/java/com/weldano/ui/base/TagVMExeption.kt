/*
 * Wraps a throwable as the cause of a RuntimeException, along with an optional tag.
 */
package com.weldano.ui.base

class TagVMExeption(
    private val tag: String?,
    throwable: Throwable
) : RuntimeException(throwable)
