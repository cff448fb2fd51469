/*
 * City or area node parsed by fastjson, where allSubCity nests child areas of the same type to
 * form a tree.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

open class CityBean : BaseBean() {
    @JSONField(name = "AreaId")
    var areaId: Int = 0// 地区ID

    @JSONField(name = "IsSpe")
    var isSpe: Boolean = false// 不属于地级市的地区

    @JSONField(name = "Name")
    var name: String = ""  // 名称

    @JSONField(name = "Initial")
    var initial: String = ""  // 排序字母

    @JSONField(name = "ParentId")
    var parentId: Int = 0 // 父级地区ID

    @JSONField(name = "AreaType")
    var areaType: Int = 0 // 地区类型

    /**
     * Bound to the lowercase key allSubCity, and stays null, not empty, when that key is absent.
     */
    @JSONField(name = "allSubCity")
    var allSubCity: List<CityBean>? = null // 区县列表
}
