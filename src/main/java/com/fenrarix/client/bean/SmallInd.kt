/*
 * Extends BigInd with supervision, image, date, route and read fields that fastjson fills from
 * PascalCase keys or that the second constructor copies from a SmallIndOrm row.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField
import com.fenrarix.client.sqlite.SmallIndOrm

/**
 * 小行业
 */
open class
SmallInd : BigInd {

    @JSONField(name = "NowSupervisionForm")
    var nowSupervisionForm = ""

    @JSONField(name = "FutureSupervisionForm")
    var futureSupervisionForm = ""

    @JSONField(name = "ImgUrl")
    var imgUrl = ""

    @JSONField(name = "LastUpdateDate")
    var lastUpdateDate = ""

    @JSONField(name = "Route")
    var route = ""

    // Defaults to false when the key is absent.
    @JSONField(name = "IsCanRead")
    var isCanRead = false

    constructor() : super()

    // Also sets the inherited indId and indName, so a database row gives the same object as parsed
    // JSON; any new field needs copying here too.
    constructor(smallIndOrm: SmallIndOrm) {
        indId = smallIndOrm.indId
        indName = smallIndOrm.indName
        nowSupervisionForm = smallIndOrm.nowSupervisionForm
        futureSupervisionForm = smallIndOrm.futureSupervisionForm
        imgUrl = smallIndOrm.imgUrl
        lastUpdateDate = smallIndOrm.lastUpdateDate
        isCanRead = smallIndOrm.isCanRead
        route = smallIndOrm.route
    }
}
