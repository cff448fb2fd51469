/*
 * Copies groupId and groupName once at construction, so later BigDep changes are not seen.
 */
package com.fenrarix.client.sqlite

import com.fenrarix.client.bean.BigDep
import java.io.Serializable

/**
 * 大部的缓存行
 */
class BigDepOrm(bean: BigDep) : Serializable {
    var groupId = bean.groupId
    var groupName = bean.groupName
}
