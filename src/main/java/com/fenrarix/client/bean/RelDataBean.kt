/*
 * Name and route pair; PolicyBean fills a list of these from Tags.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class RelDataBean : BaseBean() {
    @JSONField(name = "Name")
    var name = ""
    @JSONField(name = "Route")
    var route = ""
}
