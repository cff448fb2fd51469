/*
 * Fills an object's annotated fields from an Android Bundle using reflection. getBundleFields
 * walks the class and its superclasses, collecting fields carrying FieldMeta keyed by their label
 * or, when the label is empty, the field name, and caches the map per class. injectBundle reads
 * each key that the bundle contains through the ExtrasHelper for that bundle, passing the field's
 * type, and writes non-null results into the object. A failing field either aborts injection or is
 * only logged, depending on its FieldMeta enabled flag.
 */
package com.fenrarix.client.util

import android.os.Bundle
import java.lang.reflect.Field

internal class BundleInjector {

    /**
     * Per-class results of getBundleFields, computed on the first lookup and then reused by every
     * later call on this instance.
     */
    private val fieldCache: MutableMap<Class<*>, MutableMap<String, Pair<Field, FieldMeta>>> =
        mutableMapOf()

    fun getBundleFields(clazz: Class<*>): Map<String, Pair<Field, FieldMeta>> =
        fieldCache.getOrPut(clazz) {
            val ret = hashMapOf<String, Pair<Field, FieldMeta>>()
            var c = clazz
            // Ends at the first class whose canonical name has a framework or language prefix, so
            // fields declared there or higher are never collected.
            while (true) {
                val qualifiedName = c.canonicalName
                // Stop walking up once framework or language classes are reached
                if (qualifiedName.startsWith("android")
                    || qualifiedName.startsWith("java")
                    || qualifiedName.startsWith("javax")
                    || qualifiedName.startsWith("kotlin")
                ) {
                    break
                }
                val fields = c.declaredFields
                for (f in fields) {
                    val meta = f.getAnnotation(FieldMeta::class.java) ?: continue
                    if (!f.isAccessible) {
                        f.isAccessible = true
                    }
                    // Subclasses are scanned before superclasses, so when two fields share a key
                    // the superclass field replaces the subclass entry.
                    val key = if (meta.label.isEmpty()) f.name else meta.label
                    ret[key] = f to meta
                }
                c = c.superclass
            }
            ret
        }

    fun <T : Any> injectBundle(entity: T, bundle: Bundle): T {
        val fieldMap = getBundleFields(entity::class.java)
        val helper = ExtrasHelper[bundle]
        for (e in fieldMap) {
            val key = e.key
            val pair = e.value
            try {
                // Keys absent from the bundle leave the field at its current value.
                if (!bundle.containsKey(key)) {
                    continue
                }
                val value: Any? = helper.read(key, pair.first.type)
                if (value != null) {
                    pair.first.set(entity, value)
                }
            } catch (ex: Exception) {
                // With enabled set the exception escapes and the remaining fields are not
                // injected; otherwise it is printed and the loop continues.
                if (pair.second.enabled) {
                    throw ex
                } else {
                    ex.printStackTrace()
                }
            }
        }
        return entity
    }

}
