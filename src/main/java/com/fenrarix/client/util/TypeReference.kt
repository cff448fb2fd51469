/*
 * Holds a Class and returns it as a reflection Type.
 */
package com.fenrarix.client.util

import java.lang.reflect.Type

/**
 * 类型令牌：子类携带要从Bundle中读取的类型
 */
open class TypeReference<T>(private val clazz: Class<T>) {

    fun resolveType(): Type = clazz
}
