/*
 * Holds a StatisticsLineBean and a StatisticsPieBean, both null until fastjson finds their keys.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class PolicyStatisticsBean : BaseBean() {
    @JSONField(name = "IndReleaseRanking")
    var indReleaseRanking: StatisticsLineBean? = null
    @JSONField(name = "KeywordRanking")
    var keywordRanking: StatisticsPieBean? = null
}
