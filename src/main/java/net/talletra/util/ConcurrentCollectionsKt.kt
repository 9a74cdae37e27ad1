/*
 * Picks collections by platform: Ktor's ConcurrentList and ConcurrentMap on native targets,
 * standard mutable ones elsewhere.
 */
package net.talletra.util

import io.ktor.util.collections.ConcurrentList
import io.ktor.util.collections.ConcurrentMap
import io.ktor.util.PlatformUtils

/**
 * When PlatformUtils.IS_NATIVE is false, these return plain, unsynchronized collections.
 */
public fun <V> createConcurrentList(): MutableList<V> = when {
    PlatformUtils.IS_NATIVE -> ConcurrentList()
    else -> mutableListOf()
}

/**
 * Keys and values must be non-null.
 */
public fun <K : Any, V : Any> createConcurrentMap(): MutableMap<K, V> = when {
    PlatformUtils.IS_NATIVE -> ConcurrentMap()
    else -> mutableMapOf()
}
