/*
 * One risk entry with title, release date, source and route, each bound to a capitalised JSON key
 * and empty by default.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class RiskBean : BaseBean() {

    @JSONField(name = "Title")
    var title = ""
    @JSONField(name = "ReleaseDate")
    var releaseDate = ""
    @JSONField(name = "Source")
    var source = ""
    @JSONField(name = "Route")
    var route =""
}
