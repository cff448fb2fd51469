/*
 * Holds one message with title, summary, date and route; unlike most beans here it does not extend
 * BaseBean.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class Message {
    /**
     * Mapped from DataId, and ReleaseDate likewise maps to msgDate below.
     */
    @JSONField(name = "DataId")
    var msgId: String = ""
    @JSONField(name = "ReleaseDate")
    var msgDate: String = ""
    @JSONField(name = "Title")
    var title: String = ""
    @JSONField(name = "Summary")
    var summary: String = ""
    @JSONField(name = "Route")
    var route: String = ""
}
