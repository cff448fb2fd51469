/*
 * Holds one course record that fastjson maps to and from JSON, with each @JSONField name giving
 * the JSON key of a property. The record has three nested blocks: shared details in Base, session
 * details in Unline and an Online block. Every property and block starts with a value, so a key
 * missing from the payload leaves an empty string or an empty block rather than null.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class Course : BaseBean() {
    @JSONField(name = "Base")
    var base = Base()
    /**
     * The JSON key is "Unline" but the property is offline, so renaming either one alone breaks
     * the mapping.
     */
    @JSONField(name = "Unline")
    var offline = Unline()
    @JSONField(name = "Online")
    var online = Online()

    class Base : BaseBean() {
        @JSONField(name = "Title")
        var title = ""
        @JSONField(name = "Theme")
        var theme = ""
        @JSONField(name = "Summary")
        var summary = ""
        @JSONField(name = "ContentUrl")
        var contentUrl = ""
        @JSONField(name = "Phone")
        var phone = ""
        @JSONField(name = "CourseSellType")
        var courseSellType = ""
        @JSONField(name = "Img")
        var img = ""
        // isBuy and sellPrice are strings, so checks on them compare text rather than a boolean or
        // a number.
        @JSONField(name = "IsBuy")
        var isBuy = ""
        @JSONField(name = "SellPrice")
        var sellPrice = ""
        @JSONField(name = "ShareUrl")
        var shareUrl = ""
    }

    class Unline : BaseBean() {
        @JSONField(name = "StartDate")
        var startDate = ""
        @JSONField(name = "EndDate")
        var endDate = ""
        @JSONField(name = "SellStopTime")
        var sellStopTime = ""
        @JSONField(name = "Meal")
        var meal = ""
        @JSONField(name = "Address")
        var address = ""
        @JSONField(name = "PersonCount")
        var personCount = ""
    }

    /**
     * Online declares no properties of its own.
     */
    class Online : BaseBean()
}
