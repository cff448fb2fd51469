/*
 * Hashes the text's UTF-8 bytes with MD5, giving two lowercase hex digits per byte.
 */
package com.fenrarix.client.util

import java.security.MessageDigest

/**
 * MD5摘要，结果为小写十六进制
 */
class Md5Util {
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
