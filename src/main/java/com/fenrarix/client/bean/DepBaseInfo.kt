/*
 * Extends SmallDep with a department's counts, text, share fields and a list of recent items, all
 * mapped from JSON keys by fastjson.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class DepBaseInfo : SmallDep() {
    @JSONField(name = "CompanyEffectCount")
    var companyEffectCount: Int = 0
    /**
     * The JSON key is HotWordCount, while the property is spelled hotWorkCount.
     */
    @JSONField(name = "HotWordCount")
    var hotWorkCount: Int = 0
    @JSONField(name = "IndEffectCount")
    var indEffectCount: Int = 0
    /**
     * The JSON key "IsAtt" fills isAttr.
     */
    @JSONField(name = "IsAtt")
    var isAttr: Boolean = false
    @JSONField(name = "MainDutyCount")
    var mainDutyCount: Int = 0
    @JSONField(name = "MainWorkCount")
    var mainWorkCount: Int = 0
    @JSONField(name = "MajorPolicyCount")
    var majorPolicyCount: Int = 0
    @JSONField(name = "OfficialCount")
    var officialCount: Int = 0
    @JSONField(name = "OrganizationCount")
    var organizationCount: Int = 0
    @JSONField(name = "PolicyTrendCount")
    var policyTrendCount: Int = 0
    @JSONField(name = "MainDuty")
    var mainDuty = ""
    @JSONField(name = "MainWork")
    var mainWork = ""
    @JSONField(name = "ShareUrl")
    var shareUrl = ""
    @JSONField(name = "ShareTitle")
    var shareTitle = ""
    @JSONField(name = "ShareDesc")
    var shareDesc = ""
    @JSONField(name = "OrganizationUrl")
    var organizationUrl = ""
    /**
     * Each element is parsed as a DataBean through its no-argument constructor, and the list stays
     * empty when the key is missing.
     */
    @JSONField(name = "GovDynamic")
    var govDynamic: MutableList<DataBean> = mutableListOf()
}
