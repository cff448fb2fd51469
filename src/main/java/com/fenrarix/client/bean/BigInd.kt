/*
 * Industry group that fastjson fills or that is copied from a BigIndOrm row; the no-argument
 * constructor leaves it at its defaults.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField
import com.fenrarix.client.sqlite.BigIndOrm

/**
 * 大行业
 */
open class BigInd : BaseBean {
    constructor()

    constructor(bigIndOrm: BigIndOrm) {
        indId = bigIndOrm.indId
        indName = bigIndOrm.indName
    }

    @JSONField(name = "IndName")
    var indName = "" // 所属行业的名字

    @JSONField(name = "IndId")
    var indId = 0 // 所属行业id
}
