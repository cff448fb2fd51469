/*
 * Reads the same four keys as StatisticsBean, but names posCount and neuCount after their keys;
 * each list is empty when absent.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class TrendBean : BaseBean() {

    @JSONField(name = "DataName")
    var dataName : List<String> = emptyList()

    @JSONField(name = "PosCount")
    var posCount : List<Int> = emptyList()

    @JSONField(name = "NeuCount")
    var neuCount : List<Int> = emptyList()

    @JSONField(name = "NegCount")
    var negCount : List<Int> = emptyList()
}
