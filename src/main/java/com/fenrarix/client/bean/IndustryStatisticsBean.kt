/*
 * Pairs a release ranking and a risk ranking for industries; either stays null when its JSON key
 * is missing.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class IndustryStatisticsBean : BaseBean() {
    @JSONField(name = "IndReleaseRanking")
    var indReleaseRanking: StatisticsBean? = null
    @JSONField(name = "IndRiskRanking")
    var indRiskRanking:StatisticsLineBean ? = null
}
