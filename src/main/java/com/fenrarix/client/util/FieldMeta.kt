package com.fenrarix.client.util

/**
 * 标记从Intent extras注入的字段；label为空时用字段名作key，enabled为true时注入失败抛出异常
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldMeta(val label: String = "", val enabled: Boolean = false)
