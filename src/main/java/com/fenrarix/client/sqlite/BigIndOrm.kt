package com.fenrarix.client.sqlite

/**
 * 缓存的大行业行（BigInd）
 */
class BigIndOrm {
    var indId = 0
    var indName = ""
}
