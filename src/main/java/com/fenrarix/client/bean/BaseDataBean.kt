/*
 * Common fields for data items; the DataId key maps to the Kotlin property id, and every field
 * defaults to an empty string.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * 数据基类
 */
open class BaseDataBean : BaseBean() {

    @JSONField(name = "DataId")
    var id: String = "" // 数据id

    @JSONField(name = "ReleaseDate")
    var releaseDate: String = "" // 发布时间

    @JSONField(name = "Title")
    var title: String = "" // 数据标题

    @JSONField(name = "Summary")
    var summary: String = "" // 摘要
}
