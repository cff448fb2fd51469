/*
 * Holds one government body entry, with each JSON key mapped to its field through fastjson names.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class Gov: BaseBean() {
    @JSONField(name = "GovId")
    var govId: Int = 0
    @JSONField(name = "GovName")
    var govName: String = ""
    @JSONField(name = "GovDuty")
    var govDuty: String = ""
}
