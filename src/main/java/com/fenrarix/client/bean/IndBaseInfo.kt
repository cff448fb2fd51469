/*
 * Extends SmallInd with per-section counts for an industry, plus a recommendation text and the
 * URL, title and description used for sharing.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class IndBaseInfo: SmallInd() {
    /**
     * Each count defaults to 0 when its JSON key is absent, since fastjson only sets the fields it
     * finds.
     */
    @JSONField(name = "DisCount")
    var disCount: Int = 0
    @JSONField(name = "VeinCount")
    var veinCount: Int = 0
    @JSONField(name = "IndNewsCount")
    var indNewsCount: Int = 0
    @JSONField(name = "RiskCount")
    var riskCount: Int = 0
    @JSONField(name = "DevHistoryCount")
    var devHistoryCount: Int = 0
    @JSONField(name = "HotCompanyCount")
    var hotCompanyCount: Int = 0
    @JSONField(name = "GovDutyCount")
    var govDutyCount: Int = 0
    @JSONField(name = "PolicyTrendCount")
    var policyTrendCount: Int = 0
    /**
     * These strings default to empty when their keys are absent.
     */
    @JSONField(name = "IndRecommend")
    var indRecommend: String = ""
    @JSONField(name = "ShareUrl")
    var shareUrl: String = ""
    @JSONField(name = "ShareTitle")
    var shareTitle: String = ""
    @JSONField(name = "ShareDesc")
    var shareDesc: String = ""
}
