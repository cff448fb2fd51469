/*
 * Carries one department record, filled either by fastjson from PascalCase keys or copied from a
 * SmallDepOrm row, so both sources yield the same object.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField
import com.fenrarix.client.sqlite.SmallDepOrm

open class SmallDep : BaseBean {

    @JSONField(name = "GovId")
    var govId = 0

    @JSONField(name = "GovName")
    var govName = ""

    @JSONField(name = "ImgUrl")
    var imgUrl = ""

    @JSONField(name = "LastUpdateDate")
    var lastUpdateDate = ""

    /**
     * Defaults to true when the key is absent, unlike SmallInd, which defaults to false.
     */
    @JSONField(name = "IsCanRead")
    var isCanRead: Boolean = true

    @JSONField(name = "Route")
    var route = ""

    constructor() : super()

    /**
     * Copies every field, so a field added here must also be copied from SmallDepOrm.
     */
    constructor(smallDep: SmallDepOrm) {
        govId = smallDep.govId
        govName = smallDep.govName
        imgUrl = smallDep.imgUrl
        lastUpdateDate = smallDep.lastUpdateDate
        isCanRead = smallDep.isCanRead
        route = smallDep.route
    }
}
