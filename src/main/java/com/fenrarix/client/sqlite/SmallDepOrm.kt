package com.fenrarix.client.sqlite

/**
 * 缓存的部委行（SmallDep）
 */
class SmallDepOrm {
    var govId = 0
    var govName = ""
    var imgUrl = ""
    var lastUpdateDate = ""
    var isCanRead = true
    var route = ""
}
