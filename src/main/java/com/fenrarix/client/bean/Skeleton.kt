package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class Skeleton {

    @JSONField(name = "PolicyLevelType")
    var policyLevelType: Int = 0

    @JSONField(name = "Title")
    var title = ""

    @JSONField(name = "InsertDate")
    var insertDate = ""

    @JSONField(name = "PolicyNewId")
    var policyNewId = ""

    @JSONField(name = "PubAgency")
    var pubAgency = ""

    @JSONField(name = "Route")
    var route = ""

    /**
     * Not mapped from JSON; these flags mark a row as a list header or footer placeholder rather
     * than real data.
     */
    var isHeader = false
    var isFooter = false

    constructor()
}

    /**
     * Used to build header or footer rows, whose JSON fields keep their empty defaults. A function,
     * not a second constructor, as fastjson parses a Kotlin class by its only constructor.
     */
    fun Skeleton(isHeader: Boolean, isFooter: Boolean) = Skeleton().apply {
        this.isHeader = isHeader
        this.isFooter = isFooter
    }
