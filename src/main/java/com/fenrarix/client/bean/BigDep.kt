/*
 * Department group that fastjson fills or that is copied from a BigDepOrm row; the no-argument
 * constructor leaves it at its defaults.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField
import com.fenrarix.client.sqlite.BigDepOrm

/**
 * 大部
 */
open class BigDep : BaseBean {
    constructor()

    constructor(bigDepOrm: BigDepOrm) {
        groupId = bigDepOrm.groupId
        groupName = bigDepOrm.groupName
    }

    @JSONField(name = "GroupName")
    var groupName = "" // 大部名称

    @JSONField(name = "GroupId")
    var groupId = 0 // 大部id
}
