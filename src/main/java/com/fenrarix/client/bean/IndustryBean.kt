/*
 * Holds an industry's string id and name; open so other beans can extend it.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

open class IndustryBean : BaseBean() {
    @JSONField(name = "IndId")
    var indId: String = ""
    @JSONField(name = "IndName")
    var indName: String = ""
}
