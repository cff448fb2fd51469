/*
 * Holds four lists that fastjson reads from the DataName, PosCount, NeuCount and NegCount keys;
 * each list stays empty when its key is absent.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class StatisticsBean : BaseBean() {

    @JSONField(name = "DataName")
    var dataName : List<String> = emptyList()

    @JSONField(name = "PosCount")
    var postCount : List<Int> = emptyList()

    @JSONField(name = "NeuCount")
    var count : List<Int> = emptyList()

    @JSONField(name = "NegCount")
    var negCount : List<Int> = emptyList()
}
