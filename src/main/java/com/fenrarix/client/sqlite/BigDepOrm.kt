package com.fenrarix.client.sqlite

/**
 * 缓存的大部行（BigDep）
 */
class BigDepOrm {
    var groupId = 0
    var groupName = ""
}
