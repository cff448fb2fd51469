package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * RSP包实体
 *
 * @param T 数据
 */
class BaseRspBean<T> : BaseBean() {

    /**
     * Null when the response carries no "Data" key.
     */
    @JSONField(name = "Data")
    var data: T? = null // 数据主体部分

    /**
     * Defaults to -1, so a response without "Code" is distinguishable from any code the server
     * sends.
     */
    @JSONField(name = "Code")
    var code: Int = -1 // 返回状态码

    @JSONField(name = "Message")
    var message: String = "" // 返回信息

    @JSONField(name = "Action")
    var action: String = "" // 返回行为

    @JSONField(name = "Extra")
    var extra: String = "" // 额外数据
}
