/*
 * Pairs a nullable TrendBean from Trend with PlatUnscramble text, empty by default.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class PolicyTrend : BaseBean() {
    @JSONField(name = "Trend")
	var trendData: TrendBean? = null
    @JSONField(name = "PlatUnscramble")
    var platUnscramble = ""
}
