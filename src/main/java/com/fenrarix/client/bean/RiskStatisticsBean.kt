/*
 * Holds a StatisticsLineBean from IndReleaseRanking and a StatisticsPieBean from
 * CompanyReleaseRanking; both stay null when absent.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class RiskStatisticsBean : BaseBean() {
    @JSONField(name = "IndReleaseRanking")
    var indReleaseRanking: StatisticsLineBean? = null
    @JSONField(name = "CompanyReleaseRanking")
    var companyReleaseRanking: StatisticsPieBean? = null
}
