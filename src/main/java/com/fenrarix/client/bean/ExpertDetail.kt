/*
 * Full detail for one expert: follow state, id, name, title, image and summary, mapped by
 * fastjson.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class ExpertDetail : BaseBean() {
    @JSONField(name = "IsAttention")
    var isAttention : Boolean = false
    /**
     * expertsId is a String here, while ExpertBean reads the same key as an Int.
     */
    @JSONField(name = "ExpertsId")
    var expertsId : String = ""
    @JSONField(name = "Name")
    var name : String = ""
    @JSONField(name = "Title")
    var title : String = ""
    @JSONField(name = "ExpertsImg")
    var expertsImg : String = ""
    @JSONField(name = "Summary")
    var summary : String = ""
}
