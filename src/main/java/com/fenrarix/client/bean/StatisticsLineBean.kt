/*
 * Holds a DataName list of labels and a Count list of integers, each empty when its key is
 * missing.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class StatisticsLineBean : BaseBean() {

    @JSONField(name = "DataName")
    var dataName : List<String> = emptyList()

    @JSONField(name = "Count")
    var count : List<Int> = emptyList()
}
