/*
 * Serializable industry id and name, defaulting to 0 and empty.
 */
package com.fenrarix.client.sqlite

import java.io.Serializable

/**
 * 行业大类的缓存行
 */
class BigIndOrm : Serializable {
    var indId = 0
    var indName = ""
}
