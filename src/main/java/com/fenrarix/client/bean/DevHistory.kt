/*
 * One history entry with a title, a URL and a date, all kept as strings.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class DevHistory : BaseBean() {
    @JSONField(name = "Title")
    var title: String = ""
    @JSONField(name = "Url")
    var url: String = ""
    @JSONField(name = "Date")
    var date: String = ""
}
