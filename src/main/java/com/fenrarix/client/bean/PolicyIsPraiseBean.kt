/*
 * Carries one IsPraise flag from JSON, false when absent.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class PolicyIsPraiseBean : BaseBean() {
    @JSONField(name = "IsPraise")
    var isPraise = false
}
