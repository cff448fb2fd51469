/*
 * One Count entry, read from the lowercase keys value and name rather than PascalCase ones.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class StatisticsValueBean : BaseBean() {

    @JSONField(name = "value")
    var value : Int = 0

    @JSONField(name = "name")
    var name : String = ""
}
