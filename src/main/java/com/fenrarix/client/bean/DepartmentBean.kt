/*
 * An open base type holding a government id and name, both kept as strings.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

open class DepartmentBean : BaseBean() {
    @JSONField(name = "GovId")
    var govId = ""
    @JSONField(name = "GovName")
    var govName = ""
}
