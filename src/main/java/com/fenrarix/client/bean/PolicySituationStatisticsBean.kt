/*
 * Groups ranking datasets for one statistics view, each bound to its JSON key; the three chart
 * objects stay null when their keys are missing.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class PolicySituationStatisticsBean : BaseBean() {
    @JSONField(name = "IndRiskRanking")
    var indRiskRanking: StatisticsLineBean? = null
    /**
     * Filled from IndPolicyRanking, unlike the same-named field elsewhere.
     */
    @JSONField(name = "IndPolicyRanking")
    var indReleaseRanking: StatisticsLineBean? = null
    @JSONField(name = "KeywordsRanking")
    var keywordsRanking = emptyList<StatisticsValueBean>()
    @JSONField(name = "CompanyRiskRanking")
    var companyRiskRanking: StatisticsPieBean? = null
}
