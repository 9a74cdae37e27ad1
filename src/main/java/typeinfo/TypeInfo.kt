/*
 * Describes a type by its KClass, its Java reflection Type and an optional KType.
 */
package typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

interface TypeInfo {
    val kotlinType: KType?
    val reifiedType: Type
    val type: KClass<*>
}
