/*
 * Wraps a Bundle. read returns the stored value, converting a String to a requested Int, Long or
 * Boolean. put stores strings and returns this for chaining. The companion wraps bundles and
 * injects extras into fields through a BundleInjector.
 */
package com.fenrarix.client.util

import android.os.Bundle
import java.lang.reflect.Type

/**
 * Bundle的读写封装；路由参数以字符串传入，读取时转换为字段的类型
 */
class ExtrasHelper private constructor(private val bundle: Bundle) {

    fun read(key: String, type: Class<*>): Any? {
        val value = bundle.get(key)
        // A value that is not a String comes back as stored; only string extras are converted.
        if (value !is String) return value
        return when (type) {
            // toIntOrNull gives null instead of throwing on text such as "abc".
            Int::class.java, Integer::class.java -> value.toIntOrNull()
            Long::class.java, java.lang.Long::class.java -> value.toLongOrNull()
            // "1" and "true" in any case read as true; anything else, such as "0" or "yes", reads
            // as false.
            Boolean::class.java, java.lang.Boolean::class.java -> value == "1" || value.toBoolean()
            else -> value
        }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, type: Type): T? = read(key, type as Class<*>) as T?

    fun put(key: String, value: String): ExtrasHelper {
        bundle.putString(key, value)
        return this
    }

    fun toBundle(): Bundle = bundle

    companion object {

        private val injector = BundleInjector()

        /**
         * 把extras中的值注入到target中标记了FieldMeta的字段
         */
        fun parseExtras(target: Any, extras: Bundle?) {
            extras?.let { injector.injectBundle(target, it) }
        }

        operator fun get(bundle: Bundle) = ExtrasHelper(bundle)

        /**
         * A null bundle is replaced by a new empty one, so puts still work.
         */
        fun from(bundle: Bundle?) = ExtrasHelper(bundle ?: Bundle())
    }
}
