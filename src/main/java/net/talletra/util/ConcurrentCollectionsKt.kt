package net.talletra.util

import io.ktor.util.collections.ConcurrentList
import io.ktor.util.collections.ConcurrentMap
import tf.v_2

/**
 * When v_2.a.c() is false, these return plain, unsynchronized collections.
 */
public fun <V> createConcurrentList(): MutableList<V> = when {
    v_2.a.c() -> ConcurrentList()
    else -> mutableListOf()
}

public fun <K, V> createConcurrentMap(): MutableMap<K, V> = when {
    v_2.a.c() -> ConcurrentMap()
    else -> mutableMapOf()
}
