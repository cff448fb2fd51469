/*
 * Extends PolicyBean with detail-only fields: emotion figures, flags, a policy type, counters,
 * original content and several route strings. Fastjson fills these together with the inherited
 * PolicyBean and BaseDataBean fields in one parse, matching each field by its annotated key.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class PolicyDetailBean : PolicyBean() {
    /**
     * The emotion, policy type and risk count fields are integers and read as 0 when their keys
     * are missing.
     */
    @JSONField(name = "Emotion")
    var emotion = 0
    @JSONField(name = "EmotionPercent")
    var emotionPercent = 0
    @JSONField(name = "IsOrgPolicy")
    var isOrgPolicy = false
    @JSONField(name = "IsPolicyVein")
    var isPolicyVein = false
    @JSONField(name = "PolicyType")
    var policyType = 0
    @JSONField(name = "RiskCount")
    var riskCount = 0
    @JSONField(name = "ThemeMold")
    var themeMold = ""
    @JSONField(name = "WrittenDate")
    var writtenDate = ""
    /**
     * These three counts are strings, not numbers, so whatever text the server sends is kept as it
     * is; each is empty by default.
     */
    @JSONField(name = "CollectCount")
    var collectCount = ""
    @JSONField(name = "ReadCount")
    var readCount = ""
    @JSONField(name = "PraiseCount")
    var praiseCount = ""
    @JSONField(name = "OrgContentUrl")
    var orgContentUrl = ""
    @JSONField(name = "OrgContent")
    var orgContent = ""
    /**
     * The property name differs from its key, PolicyAtlasUrl.
     */
    @JSONField(name = "PolicyAtlasUrl")
    var policyMindRoute = ""
    @JSONField(name = "NewsRoute")
    var newsRoute = ""
    @JSONField(name = "UnscrambleRoute")
    var unscrambleRoute = ""
    @JSONField(name = "AskAdRoute")
    var askAdRoute = ""
    @JSONField(name = "OrgPolicyRoute")
    var orgPolicyRoute = ""
    @JSONField(name = "PubWord")
    var pubWord = ""
    @JSONField(name = "EmotionTips")
    var emotionTips = ""
}
