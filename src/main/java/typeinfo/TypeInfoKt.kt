/*
 * Helpers for runtime type checks and for building TypeInfoImpl values.
 */
package typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Uses Java's Class.isInstance, so instances of subclasses also match.
 */
fun Any.isInstanceOf(type: KClass<*>): Boolean = type.java.isInstance(this)

fun createTypeInfo(reifiedType: Type, kClass: KClass<*>, kType: KType): TypeInfo = TypeInfoImpl(
    type = kClass,
    reifiedType = reifiedType,
    kotlinType = kType,
)
