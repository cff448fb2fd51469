/*
 * Holds two distribution lists, one grouped by government and one by area, each entry pairing an
 * id with a count.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class Dis : BaseBean() {
    @JSONField(name = "GovDis")
    var govDis: MutableList<GovDis> = mutableListOf()
    @JSONField(name = "AreaDis")
    var areaDis: MutableList<AreaDis> = mutableListOf()

    class GovDis {
        @JSONField(name = "Count")
        var count: Int = 0
        // Here govId is an Int, while DepartmentBean stores it as a String.
        @JSONField(name = "GovId")
        var govId: Int = 0
        @JSONField(name = "GovName")
        var govName: String = ""
    }

    class AreaDis {
        @JSONField(name = "AreaId")
        var areaId: Int = 0
        @JSONField(name = "Count")
        var count: Int = 0
    }
}
