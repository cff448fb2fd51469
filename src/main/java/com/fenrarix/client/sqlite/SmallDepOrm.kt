/*
 * Copies six SmallDep fields when it is built, and each property takes its type from SmallDep.
 */
package com.fenrarix.client.sqlite

import com.fenrarix.client.bean.SmallDep
import java.io.Serializable

/**
 * 小部的缓存行
 */
class SmallDepOrm(bean: SmallDep) : Serializable {
    var govId = bean.govId
    var govName = bean.govName
    var imgUrl = bean.imgUrl
    var lastUpdateDate = bean.lastUpdateDate
    var isCanRead = bean.isCanRead
    var route = bean.route
}
