/*
 * Holds a name and integer value pair; it is open so IndEffect can extend it.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

open class HotWord: BaseBean() {
    @JSONField(name = "value")
    var value: Int = 0
    @JSONField(name = "name")
    var name: String = ""
}
