/*
 * Extends Official with sex, department, resume intro and a list of news items, each a title with
 * a route.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class OfficialIndex: Official() {
    @JSONField(name = "Sex")
    var sex: String = ""
    @JSONField(name = "WorkingDepartment")
    var workingDepartment: String = ""
    @JSONField(name = "WorkResumesIntro")
    var workResumesIntro: String = ""
    /**
     * Defaults to an empty mutable list, so callers can iterate without a null check.
     */
    @JSONField(name = "NewsList")
    var newsList: MutableList<News> = mutableListOf()
    class News {
        @JSONField(name = "Title")
        var title: String = ""
        @JSONField(name = "Route")
        var route: String = ""
    }
}
