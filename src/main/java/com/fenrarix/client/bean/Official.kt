/*
 * Holds an official's id, head image, name, position and route from JSON; open so OfficialIndex
 * can add detail fields.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

open class Official: BaseBean() {
    @JSONField(name = "Id")
    var id: Int = 0
    @JSONField(name = "HeadImg")
    var headImg: String = ""
    @JSONField(name = "Name")
    var name: String = ""
    @JSONField(name = "Position")
    var position: String = ""
    @JSONField(name = "Route")
    var route: String = ""
}
