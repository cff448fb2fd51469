/*
 * Each property is bound by @JSONField to a capitalised JSON key, so renaming a Kotlin property
 * leaves the serialized name unchanged.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * 部委对企业的影响，整体序列化后交给报告页面
 */
class CompanyEffect : BaseBean() {
    @JSONField(name = "CompanyId")
    var companyId: Int = 0
    @JSONField(name = "CompanyName")
    var companyName: String = ""
    /** 情感占比 */
    @JSONField(name = "EmotionPercent")
    var emotionPercent: Int = 0
    /** 影响力占比 */
    @JSONField(name = "EffectScorePercent")
    var effectScorePercent: Int = 0
    @JSONField(name = "Count")
    var count: Int = 0
}
