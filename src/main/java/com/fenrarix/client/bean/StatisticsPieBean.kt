/*
 * Holds DataName labels and a Count list whose entries parse as StatisticsValueBean objects, not
 * plain integers.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class StatisticsPieBean : BaseBean() {

    @JSONField(name = "DataName")
    var dataName : List<String> = emptyList()

    @JSONField(name = "Count")
    var count : List<StatisticsValueBean> = emptyList()
}
