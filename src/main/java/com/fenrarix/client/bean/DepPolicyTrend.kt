/*
 * Holds a list of trend points, each with a count, a value and a name, parsed from the "Trend"
 * key.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class DepPolicyTrend : BaseBean() {

    @JSONField(name = "Trend")
    var trends: List<PolicyTrendBean> = emptyList()

    /**
     * Unlike its outer class, this class does not extend BaseBean.
     */
    class PolicyTrendBean {
        @JSONField(name = "Count")
        var count: Int = 0
        @JSONField(name = "Value")
        var value: Int = 0
        @JSONField(name = "DataName")
        var name: String = ""
    }
}
