/*
 * Carries one IsCollect flag from JSON, false when absent.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class PolicyIsCollectBean : BaseBean() {
    @JSONField(name = "IsCollect")
    var isCollect = false
}
