package com.fenrarix.client.sqlite

/**
 * 缓存的小行业行（SmallInd）
 */
class SmallIndOrm {
    var indId = 0
    var indName = ""
    var nowSupervisionForm = ""
    var futureSupervisionForm = ""
    var imgUrl = ""
    var lastUpdateDate = ""
    var isCanRead = false
    var route = ""
}
