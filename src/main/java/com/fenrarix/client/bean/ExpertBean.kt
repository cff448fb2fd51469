/*
 * A list entry for one expert: id, follow state, name, title, image and route.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class ExpertBean : BaseBean() {
    /**
     * The JSON key "ExpertsId" fills expertId and is parsed as an Int.
     */
    @JSONField(name = "ExpertsId")
    var expertId: Int = 0
    @JSONField(name = "IsAttention")
    var isAttention = false
    @JSONField(name = "Name")
    var name = ""
    @JSONField(name = "Title")
    var title = ""
    @JSONField(name = "ExpertsImg")
    var expertImg = ""
    @JSONField(name = "Route")
    var route = ""
}
