/*
 * Serializable sub-industry row whose fields default to 0, empty or false.
 */
package com.fenrarix.client.sqlite

import java.io.Serializable

/**
 * 细分行业的缓存行
 */
class SmallIndOrm : Serializable {
    var indId = 0
    var indName = ""
    var nowSupervisionForm = ""
    var futureSupervisionForm = ""
    var imgUrl = ""
    var lastUpdateDate = ""
    var isCanRead = false
    var route = ""
}
