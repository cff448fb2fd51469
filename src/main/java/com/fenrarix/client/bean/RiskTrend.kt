/*
 * Holds names from DataName and integer counts from Count, both empty by default; nothing here
 * ties their lengths together.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class RiskTrend : BaseBean() {
    @JSONField(name = "DataName")
    var dataName = emptyList<String>()
    @JSONField(name = "Count")
    var count = emptyList<Int>()
}
